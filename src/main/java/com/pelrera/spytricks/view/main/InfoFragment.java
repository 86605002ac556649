/*
 * Inflates the info layout and binds it with ButterKnife. The back button dismisses the inherited
 * dialog field and then calls exitGame.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.view.common.BaseFragment;

public class InfoFragment extends BaseFragment {

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_info, container, false);
    bindButterKnife(view);
    return view;
  }

  @OnClick(R.id.info_back)
  void onClickBack() {
    dialog.dismiss();
    exitGame();
  }
}
