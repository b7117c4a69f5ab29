package app.db.archive;

import com.ixsalia.pos.server.ServerUrls;

/**
 * The groups of tables that are synced with the server, as comma-separated table names, and the
 * server address of the sync (login appends the shop id to url and lib).
 */
public class SyncDataType {

    public static String url = ServerUrls.url;
    public static String lib = url;

    /** Base tables: the shop, its users and rights, products, tables, settings, members, taxes. */
    public static final String PRIMARY_TABLES = "t_shop,t_user,t_role,t_window_access,t_product,t_product_ext1,"
            + "t_food_table,t_string,t_bpartner,t_account,t_tax,t_tax_customer,t_tax_product";

    /** Business documents: sales, stock moves, member charges and points, payments, shifts. */
    public static final String SECONDARY_TABLES = "t_order,t_productdoc,t_bpartner_chargedoc,t_accountdoc,"
            + "t_bpartner_pointsdoc,t_shift";

    /** What the login request asks for: the shop and its users. */
    public static final String LOGIN_TABLE_NAMES = "t_shop,t_user";

    /** Members with their charge and points records. */
    public static final String MEMBER = "t_bpartner,t_bpartner_chargedoc,t_bpartner_pointsdoc";

    /** Sales with their product lines and payments. */
    public static final String ORDER_TOTAL_DETAILS = "t_order,t_productdoc,t_accountdoc";

    /** The everyday sync: base tables and documents. */
    public static final String DEFAULT = PRIMARY_TABLES + "," + SECONDARY_TABLES;

    /** Everything the POS keeps, including stock and promotions. */
    public static final String ALL_DATA = DEFAULT + ",t_stock,t_promotion_item,t_warehouse,t_warehouse_user_access";
}
