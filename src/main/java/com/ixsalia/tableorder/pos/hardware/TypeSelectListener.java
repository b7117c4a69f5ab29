/*
 * Sets the setting's type from the chosen position and redraws the screen. Position 1 gives type
 * 2; position 0 and any other position fall through to type 1.
 */
package com.ixsalia.tableorder.pos.hardware;

import com.ixsalia.ui.dialog.ChoiceDialog;

class TypeSelectListener implements ChoiceDialog.ChoiceListener {
    TypeSelectListener(TypeClickListener typeClickListener) {this.typeClickListener = typeClickListener;}
    @Override
    public void onChoice(int position) {
        switch (position){
            default:
            case 0:
                typeClickListener.activity.setting.setType(1);
                break;
            case 1:
                typeClickListener.activity.setting.setType(2);
                break;
        }
        typeClickListener.activity.setValues(typeClickListener.activity.setting);
    }

    final TypeClickListener typeClickListener;
}
