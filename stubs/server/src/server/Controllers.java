/*
 * The registry of the backend stand-in's controllers: one line per controller class.
 */
package server;

final class Controllers {
    private Controllers() {
    }

    static void register(Routes routes) {
        new AuthController().register(routes);
        new UploadController().register(routes);
        new WorkbenchController().register(routes);
        new VisitController().register(routes);
        new MessageController().register(routes);
        new FeedbackController().register(routes);
        new AccountController().register(routes);
        new HomeController().register(routes);
        new TerminalController().register(routes);
        new StoreDataController().register(routes);
        new ClockController().register(routes);
        new GoodsController().register(routes);
        new SupplyOrderController().register(routes);
        new ChannelToolsController().register(routes);
        new SupplyShopController().register(routes);
        new ChatController().register(routes);
        new StoreSettingsController().register(routes);
        new TwoDimensionalCodeController().register(routes);
        new OpenStoreController().register(routes);
        new RechargeController().register(routes);
        new ExecuteController().register(routes);
        new CrowdsourcingController().register(routes);
        new PosBuyoutController().register(routes);
        new RefundController().register(routes);
        new MerchantMessageController().register(routes);
        new VisitReportController().register(routes);
        new WorkReportController().register(routes);
        new CustomerRankController().register(routes);
        new AgentStockController().register(routes);
    }
}
