/*
 * Declares typed view handles for the table-order header layout: the layouts holding each title
 * row, the label and value text views, two divider views and three icon views. A concrete subclass
 * finds each view in the inflated layout and passes it to the protected constructor. The
 * constructor stores each view in a public final field, so callers reach views without lookups. No
 * bindable variables are declared, so the class works purely as a view holder on top of
 * ViewDataBinding.
 */
package com.ixsalia.opentable.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.ui.textView.IconFontTextView;

/**
 * Fields are final and marked NonNull: each is set once in the constructor, and callers may use it
 * without null checks.
 */
public abstract class TableOrderHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout billingEndTimeTitleLayout;

  @NonNull
  public final RelativeLayout billingStartTimeTitleLayout;

  @NonNull
  public final RelativeLayout elapsedTimeTitleLayout;

  @NonNull
  public final RelativeLayout hourlyRateTitleLayout;

  @NonNull
  public final RelativeLayout orderNoteLayout;

  @NonNull
  public final RelativeLayout orderTimeTitleLayout;

  @NonNull
  public final RelativeLayout serialNumberTitleLayout;

  @NonNull
  public final RelativeLayout tableTitleLayout;

  @NonNull
  public final TextView tvBillingEndTime;

  @NonNull
  public final TextView billingEndTimeLabel;

  @NonNull
  public final TextView tvBillingStartTime;

  @NonNull
  public final TextView billingStartTimeLabel;

  @NonNull
  public final TextView tvElapsedTime;

  @NonNull
  public final TextView elapsedTimeLabel;

  @NonNull
  public final TextView tvHourlyRate;

  @NonNull
  public final TextView hourlyRateLabel;

  @NonNull
  public final TextView tvOrderNote;

  @NonNull
  public final TextView orderNoteLabel;

  @NonNull
  public final TextView orderTimeValue;

  @NonNull
  public final TextView orderTimeLabel;

  @NonNull
  public final TextView personLabel;

  @NonNull
  public final TextView serialNumberValue;

  @NonNull
  public final TextView serialNumberLabel;

  /**
   * oneLineDivider and twoLineDivider are typed as plain View, so only View methods are available
   * on them without a cast.
   */
  @NonNull
  public final View oneLineDivider;

  /**
   * The three icons are IconFontTextView rather than plain TextView, which matches the cast the
   * subclass applies to their slots.
   */
  @NonNull
  public final IconFontTextView payIcon;

  @NonNull
  public final IconFontTextView printIcon;

  @NonNull
  public final IconFontTextView settlementIcon;

  @NonNull
  public final View twoLineDivider;

  @NonNull
  public final TextView personValue;

  /**
   * Arguments reach fields by name, not by declaration order. personValue is declared last among
   * the fields but arrives right after orderTimeLabel. A subclass must pass views in this
   * parameter order, or two views of the same type will swap silently.
   */
  protected TableOrderHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout billingEndTimeTitleLayout, RelativeLayout billingStartTimeTitleLayout,
      RelativeLayout elapsedTimeTitleLayout, RelativeLayout hourlyRateTitleLayout,
      RelativeLayout orderNoteLayout, RelativeLayout orderTimeTitleLayout,
      RelativeLayout serialNumberTitleLayout, RelativeLayout tableTitleLayout,
      TextView tvBillingEndTime, TextView billingEndTimeLabel, TextView tvBillingStartTime,
      TextView billingStartTimeLabel, TextView tvElapsedTime, TextView elapsedTimeLabel,
      TextView tvHourlyRate, TextView hourlyRateLabel, TextView tvOrderNote,
      TextView orderNoteLabel, TextView orderTimeValue, TextView orderTimeLabel,
      TextView personValue, TextView personLabel, TextView serialNumberValue,
      TextView serialNumberLabel, View oneLineDivider, IconFontTextView payIcon,
      IconFontTextView printIcon, IconFontTextView settlementIcon, View twoLineDivider) {
    // _localFieldCount tells ViewDataBinding how many observable local fields to track; the
    // subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.billingEndTimeTitleLayout = billingEndTimeTitleLayout;
    this.billingStartTimeTitleLayout = billingStartTimeTitleLayout;
    this.elapsedTimeTitleLayout = elapsedTimeTitleLayout;
    this.hourlyRateTitleLayout = hourlyRateTitleLayout;
    this.orderNoteLayout = orderNoteLayout;
    this.orderTimeTitleLayout = orderTimeTitleLayout;
    this.serialNumberTitleLayout = serialNumberTitleLayout;
    this.tableTitleLayout = tableTitleLayout;
    this.tvBillingEndTime = tvBillingEndTime;
    this.billingEndTimeLabel = billingEndTimeLabel;
    this.tvBillingStartTime = tvBillingStartTime;
    this.billingStartTimeLabel = billingStartTimeLabel;
    this.tvElapsedTime = tvElapsedTime;
    this.elapsedTimeLabel = elapsedTimeLabel;
    this.tvHourlyRate = tvHourlyRate;
    this.hourlyRateLabel = hourlyRateLabel;
    this.tvOrderNote = tvOrderNote;
    this.orderNoteLabel = orderNoteLabel;
    this.orderTimeValue = orderTimeValue;
    this.orderTimeLabel = orderTimeLabel;
    this.personValue = personValue;
    this.personLabel = personLabel;
    this.serialNumberValue = serialNumberValue;
    this.serialNumberLabel = serialNumberLabel;
    this.oneLineDivider = oneLineDivider;
    this.payIcon = payIcon;
    this.printIcon = printIcon;
    this.settlementIcon = settlementIcon;
    this.twoLineDivider = twoLineDivider;
  }
}
