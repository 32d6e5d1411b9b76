package com.solvirio.salesman.activity.sell;

/**
 * The kitchen's product list (from the pick-up screen's product button): the merchant's dishes by category, as the
 * menu screen shows them.
 */
public class ProductListActivity extends MenuTvActivity {
}
