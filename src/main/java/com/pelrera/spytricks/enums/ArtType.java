/*
 * Catalogue of art kinds, each bundling a numeric id with resource references for its name,
 * description, chooser icon and map marker icon, plus a package name. byId turns a stored id back
 * into a constant, and listAvailable builds the choosable set, swapping one entry depending on
 * whether an art pack is present.
 */
package com.pelrera.spytricks.enums;

import com.pelrera.spytricks.R;

import java.util.ArrayList;
import java.util.List;

public enum ArtType {
    ART_TYPE_GHOST(0, R.string.art_ghost, R.string.description_art_ghost, R.drawable.ghost_choose, R.drawable.ghost_marker, ""),
    ART_TYPE_MINES(1, R.string.art_mines, R.string.description_art_mines, R.drawable.mine_choose, R.drawable.mine_marker, ""),
    ART_TYPE_PROTECTION_MINES(2, R.string.art_safe_mine, R.string.description_art_protection_mines, R.drawable.safe_mine_choose, R.drawable.safe_mine_marker, ""),
    ART_TYPE_INVISIBLE(3, R.string.art_invisible, R.string.description_art_invisible, R.drawable.invisible_mine_choose, R.drawable.invisible_mine_marker, ""),
    ART_TYPE_TELEPORT(4, R.string.art_teleport, R.string.description_art_teleport, R.drawable.teleport_choose, R.drawable.teleport_marker, ""),
    /**
     * Only this constant has a non-empty package name, and its marker icon is 0 rather than a
     * drawable reference.
     */
    ART_TYPE_POCKET(5, R.string.art_pocket, R.string.description_art_pocket, R.drawable.pocket_choose, 0, "com.spytricks.art5"),
    ART_TYPE_QUESTION(6, R.string.art_question, R.string.description_art_question, R.drawable.cubes_choose, R.drawable.question_marker, ""),
    ART_TYPE_SPY_BAR(7, R.string.art_spy_bar, R.string.description_art_spy_bar, R.drawable.sb_choose, R.drawable.sb_marker, ""),
    ART_TYPE_LAST_PLACE(8, R.string.art_last_place, R.string.description_art_last_place, R.drawable.lp_choose, R.drawable.lp_unmasker_marker, "");

    /**
     * Equals the constant's position in declaration order and is the value byId maps back from.
     */
    public final int id;
    public final int nameRes;
    public final int descriptionRes;
    public final int chooseIconRes;
    public final int markerIconRes;
    public final String packageName;


    ArtType(int id, int nameRes, int descriptionRes, int chooseIconRes, int markerIconRes, String packageName) {
        this.id = id;
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
        this.chooseIconRes = chooseIconRes;
        this.markerIconRes = markerIconRes;
        this.packageName = packageName;
    }

    /**
     * Any id outside 0 to 8, negative ones included, falls back to ART_TYPE_GHOST, so byId(42) and
     * byId(0) return the same constant and the lookup cannot fail.
     */
    public static ArtType byId(int artId) {
        switch (artId) {
            case 0:
                return ART_TYPE_GHOST;
            case 1:
                return ART_TYPE_MINES;
            case 2:
                return ART_TYPE_PROTECTION_MINES;
            case 3:
                return ART_TYPE_INVISIBLE;
            case 4:
                return ART_TYPE_TELEPORT;
            case 5:
                return ART_TYPE_POCKET;
            case 6:
                return ART_TYPE_QUESTION;
            case 7:
                return ART_TYPE_SPY_BAR;
            case 8:
                return ART_TYPE_LAST_PLACE;
            default:
                return ART_TYPE_GHOST;
        }
    }

    /**
     * Returns a new list of six types in fixed order: the first five constants, then
     * ART_TYPE_POCKET when hasArtPack is true or ART_TYPE_QUESTION otherwise; SPY_BAR and
     * LAST_PLACE are never included.
     */
    public static List<ArtType> listAvailable(boolean hasArtPack) {
        List<ArtType> types = new ArrayList<>();
        types.add(ART_TYPE_GHOST);
        types.add(ART_TYPE_MINES);
        types.add(ART_TYPE_PROTECTION_MINES);
        types.add(ART_TYPE_INVISIBLE);
        types.add(ART_TYPE_TELEPORT);
        types.add(hasArtPack ? ART_TYPE_POCKET : ART_TYPE_QUESTION);
        return types;
    }

}
