/*
 * Turns a position chosen in the industry dialog into a value from the activity's getsbValue and
 * hands it to the presenter's setIndustryTypes. The resource flag is_ShowingIndustry picks which
 * of two position tables applies. The dialog's item order must therefore match the table for the
 * current resources, or a choice stores the value of a different entry.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;

class IndustryPickListener implements ChoiceDialog.ChoiceListener{
    final InitialSettingsActivity activity;
    IndustryPickListener(InitialSettingsActivity activity){
        this.activity=activity;
    }
    /**
     * Receives the dialog's selected position. mPresenter is dereferenced without a check, so it
     * must be set before any choice is delivered.
     */
    @Override
    public void onChoice(int which) {
        // With the flag false, positions 0 to 25 each map to their own key, and the getsbValue
        // result goes straight to the presenter. For example, which 4 calls getsbValue(1600011).
        // Any position outside 0 to 25 falls to default and leaves the industry unchanged.
        if(!activity.getResources().getBoolean(R.bool.is_ShowingIndustry)){
            switch (which) {
                case 0:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160007));
                    break;
                case 1:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160008));
                    break;
                case 2:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160009));
                    break;
                case 3:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160010));
                    break;
                case 4:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600011));
                    break;
                case 5:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600012));
                    break;
                case 6:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600013));
                    break;
                case 7:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600014));
                    break;
                case 8:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600015));
                    break;
                case 9:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600016));
                    break;
                case 10:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600017));
                    break;
                case 11:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600018));
                    break;
                case 12:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600019));
                    break;
                case 13:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600020));
                    break;
                case 14:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600021));
                    break;
                case 15:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600022));
                    break;
                case 16:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600023));
                    break;
                case 17:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600024));
                    break;
                case 18:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600025));
                    break;
                case 19:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600026));
                    break;
                case 20:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600027));
                    break;
                case 21:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600028));
                    break;
                case 22:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600029));
                    break;
                case 23:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600030));
                    break;
                case 24:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600031));
                    break;
                case 25:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(1600032));
                    break;
                default:
                    break;
            }
        }else {
            // With the flag true only positions 0 to 4 are handled, and the keys are not in
            // position order: which 1 uses 160003 while which 2 uses 160002, and 160005 is not
            // used. Any other position matches no case and changes nothing.
            switch (which) {
                case 0:
                    // Concatenation turns the getsbValue result into its string form before it
                    // reaches the presenter.
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160001) + "");
                    break;
                case 1:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160003) + "");
                    break;
                case 2:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160002) + "");
                    break;
                case 3:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160004) + "");
                    break;
                case 4:
                    activity.mPresenter.setIndustryTypes(activity.getsbValue(160006) + "");
                    break;
            }
        }
    }
}
