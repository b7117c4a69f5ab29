/*
 * Opens the Mall activity on a tap. It passes the mall detail address, with the app language
 * appended as a query parameter, under the url extra.
 */
package com.ixsalia.alipay.setting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.product.Mall;
import com.ixsalia.util.ToastUtil;

class MallClickListener
  implements View.OnClickListener
{
  final OtherPaySettingActivity activity;
  
  MallClickListener(OtherPaySettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(activity, Mall.class);
    intent.putExtra("url", RootUrlParameter.mallDetailUrl + "&language=" + ToastUtil.getLanguage(activity));
    activity.startActivity(intent);
  }
}
