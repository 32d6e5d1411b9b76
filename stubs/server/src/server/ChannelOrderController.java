/*
 * Stands for the channel orders on the catalogue/index service (8605 channelOrder): one order of table
 * "channel_orders" with its goods lines, as IndexOrderDetailActivity reads it ({success, channelOrderDetail}).
 */
package server;

import java.util.Map;

public class ChannelOrderController {
    public void register(Routes routes) {
        routes.add("/channelOrder/getChannelOrderDetail", req -> {
            Map<String, Object> order = req.store().find("channel_orders", "id", req.param("id", ""));
            return order == null ? AuthController.row("success", false, "msg", "订单不存在")
                    : AuthController.row("success", true, "msg", "成功", "channelOrderDetail", order);
        });
    }
}
