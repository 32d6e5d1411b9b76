package com.solvirio.salesman.domain;

import java.util.List;

/**
 * Tyre sales of one brand (name) in the month: task, sold and rate, and per vehicle type (list)
 * (businessLinkController/getPerformanceStatement.do).
 */
public class FildResultBean {
    private String name;
    private String salesTiresTargetTotal;
    private String salesBrandTiresNum;
    private String tiresCompletionRate;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public String getSalesTiresTargetTotal() {
        return salesTiresTargetTotal;
    }

    public String getSalesBrandTiresNum() {
        return salesBrandTiresNum;
    }

    public String getTiresCompletionRate() {
        return tiresCompletionRate;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Planned (target) and sold (salesQuantity) tyres of one vehicle type (name).
     */
    public static class ListBean {
        private String name;
        private String target;
        private String salesQuantity;

        public String getName() {
            return name;
        }

        public String getTarget() {
            return target;
        }

        public String getSalesQuantity() {
            return salesQuantity;
        }
    }
}
