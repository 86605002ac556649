// Stand-in for MaskedEditText (not served by Maven Central): br.com.sapereaude.maskedEditText.MaskedEditText, an EditText that keeps its text in the shape of its mask.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText implements TextWatcher {
    private String mask;
    private char charRepresentation = '#';
    private String allowedChars;
    private String deniedChars;
    private String rawText = "";
    private boolean editing;

    public MaskedEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        addTextChangedListener(this);
        refresh(getText().toString());
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        addTextChangedListener(this);
        refresh(getText().toString());
    }

    private static String attribute(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        mask = attribute(attrs, "mask");
        allowedChars = attribute(attrs, "allowed_chars");
        deniedChars = attribute(attrs, "denied_chars");
        String representation = attribute(attrs, "char_representation");
        if (representation != null && representation.length() > 0) {
            charRepresentation = representation.charAt(0);
        }
    }

    public void setMask(String mask) {
        this.mask = mask;
        refresh(getText().toString());
    }

    public String getMask() {
        return mask;
    }

    public void setCharRepresentation(char charRepresentation) {
        this.charRepresentation = charRepresentation;
        refresh(getText().toString());
    }

    public char getCharRepresentation() {
        return charRepresentation;
    }

    public String getRawText() {
        return mask == null ? getText().toString() : rawText;
    }

    private boolean accepted(char c) {
        return (deniedChars == null || deniedChars.indexOf(c) < 0) && (allowedChars == null || allowedChars.indexOf(c) >= 0);
    }

    private void refresh(String text) {
        if (mask == null) {
            return;
        }
        StringBuilder raw = new StringBuilder();
        int m = 0;
        for (int i = 0; i < text.length() && m < mask.length(); i++) {
            char c = text.charAt(i);
            while (m < mask.length() && mask.charAt(m) != charRepresentation && (mask.charAt(m) != c || i != m)) {
                m++;
            }
            if (m >= mask.length()) {
                break;
            }
            if (mask.charAt(m) == charRepresentation) {
                if (!accepted(c)) {
                    continue;
                }
                raw.append(c);
            }
            m++;
        }
        rawText = raw.toString();
        StringBuilder shown = new StringBuilder();
        int filled = 0;
        for (int i = 0; i < mask.length() && filled < rawText.length(); i++) {
            shown.append(mask.charAt(i) == charRepresentation ? rawText.charAt(filled++) : mask.charAt(i));
        }
        String masked = shown.toString();
        if (!masked.equals(text)) {
            editing = true;
            setText(masked);
            setSelection(masked.length());
            editing = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!editing) {
            refresh(s.toString());
        }
    }
}
