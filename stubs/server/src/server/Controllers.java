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
        new TrainingController().register(routes);
        new WalletController().register(routes);
        new ProblemController().register(routes);
        new CatalogueController().register(routes);
        new SettledGoodsController().register(routes);
        new ChannelOrderController().register(routes);
        new IssueController().register(routes);
        new CoverageController().register(routes);
        new RepairController().register(routes);
        new KitchenController().register(routes);
        new PadController().register(routes);
        new ScreenController().register(routes);
        new MerchantToolsController().register(routes);
        new TakeawayController().register(routes);
        new SignUpController().register(routes);
        new SupplyIndexController().register(routes);
        new SupplyPayController().register(routes);
        new SupplyH5Controller().register(routes);
        new SupplyOrderActionsController().register(routes);
        new ExecuteController().register(routes);
        new PrintingController().register(routes);
        new SaleOrderController().register(routes);
        new MenuController().register(routes);
        new SaleGoodsController().register(routes);
        new StoreSettingsController().register(routes);
        new TwoDimensionalCodeController().register(routes);
        new OpenStoreController().register(routes);
        new RechargeController().register(routes);
        new CrowdsourcingController().register(routes);
        new PosBuyoutController().register(routes);
        new RefundController().register(routes);
        new MerchantMessageController().register(routes);
        new IncomeController().register(routes);
        new InvitedUserController().register(routes);
        new VisitReportController().register(routes);
        new WorkReportController().register(routes);
        new CustomerRankController().register(routes);
        new AgentStockController().register(routes);
        new HelpController().register(routes);
        new MerchantOpenController().register(routes);
        new MerchantWalletController().register(routes);
        new RecordController().register(routes);
        new PayController().register(routes);
        new ChainController().register(routes);
        new PartnerGatewayController().register(routes);
    }
}
