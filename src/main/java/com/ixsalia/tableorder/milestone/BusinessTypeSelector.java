/*
 * Screen with a custom title bar where the user picks a business type. onCreate requests the
 * custom title, inflates the layout, then looks up views, wires listeners and adjusts the title
 * bar, in that order. The sales and sales-return rows share one BusinessTypeSelectListener, and
 * the title back button closes the screen through BackButtonListener. The class also publishes
 * transaction type codes as string constants.
 */
package com.ixsalia.tableorder.milestone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

public class BusinessTypeSelector extends ActivityRoot
{
        
        private View ui_titlebar_back_btn;
        private Button ui_titlebar_help_btn;
        
        /**
         * Transaction type codes are kept as strings; the plus and minus variants come in adjacent
         * pairs, such as 100004 and 100005 for stock check.
         */
        public static final String SALE_TRANSACTIONTYPE = "100001";
        public static final String PURCHASE_TRANSACTIONTYPE = "100002";
        public static final String STOCKCHECK_TRANSACTION_TYPE_PLUS = "100004";
        public static final String STOCKCHECK_TRANSACTION_TYPE_MINUS = "100005";
        
        public static final String STOCKMOVE_TRANSACTION_TYPE_PLUS = "100013";
        public static final String STOCKMOVE_TRANSACTION_TYPE_MINUS = "100014";
        
        public static final String SALE_RETURN_TRANSACTIONTYPE = "100015";
        public static final String PURCHASE_RETURN_TRANSACTIONTYPE = "100016";
        
        public static final String INCOMING_OF_PAYMENT_TRANSACTIONTYPE = "100017";
        public static final String PAYMENT_TRANSACTIONTYPE = "100018";
        
        public static final String ASSEMBLE_TRANSACTION_TYPE_PLUS = "100021";
        public static final String ASSEMBLE_TRANSACTION_TYPE_MINUS = "100022";

        public static final String DISMANTLE_TRANSACTION_TYPE_MINUS = "100023";
        public static final String DISMANTLE_TRANSACTION_TYPE_PLUS = "100024";
        
        
        private LinearLayout business_type_salesLayout, business_type_sales_returnLayout;
        protected String sProductTransacType;
        
        @Override
        public void onCreate(Bundle savedInstanceState)
        {

                super.onCreate(savedInstanceState);
                // The custom title must be requested before setContentView, because Android
                // rejects window feature requests once content is set.
                requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
                setContentView(R.layout.business_type_selector);
                // The title layout is installed only by this call, so the title text view can be
                // found just after it.
                getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);
                TextView mTitle = findViewById(R.id.ui_titlebar_txt);
                mTitle.setText(R.string.order_type);
                // Views must be looked up first, because the listener wiring and InitializeData
                // dereference these fields and would throw if they were still null.
                getComponentsInThisView();
                getAllListenerEvents();
                getCurrentParams_FromSharedPreferences();
                InitializeData();
                
        }
        
        private void getCurrentParams_FromSharedPreferences()
        {
        }
        private void getComponentsInThisView()
        {
                ui_titlebar_back_btn = findViewById(R.id.ui_titlebar_back_btn);
                ui_titlebar_help_btn = findViewById(R.id.ui_titlebar_help_btn);
                
                business_type_salesLayout = findViewById(R.id.business_type_salesLayout);
                business_type_sales_returnLayout = findViewById(R.id.business_type_sales_returnLayout);
                
        }

        private void getAllListenerEvents()
        {
                ui_titlebar_back_btn.setOnClickListener(ui_titlebar_back_btn_Lsn);
                
                business_type_salesLayout.setOnClickListener(BusinessTypeSelectLsn);
                business_type_sales_returnLayout.setOnClickListener(BusinessTypeSelectLsn);
        }      

        private void InitializeData()
        {
                // The help button is hidden on this screen, while the back button stays in the
                // title bar.
                ui_titlebar_help_btn.setVisibility(View.GONE);
                ui_titlebar_back_btn.setFocusableInTouchMode(true);
                
        }
    
        /**
         * Field initializers run at construction, before onCreate, so both listeners already exist
         * when getAllListenerEvents attaches them.
         */
        View.OnClickListener BusinessTypeSelectLsn = new BusinessTypeSelectListener(this);
                
        View.OnClickListener ui_titlebar_back_btn_Lsn = new BackButtonListener(this);

    
}
