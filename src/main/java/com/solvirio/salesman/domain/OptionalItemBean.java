package com.solvirio.salesman.domain;

import java.util.List;

/**
 * A group of options a merchant is asked about (getOption.do: 0 wearing parts, 1 whole-car parts, 2 cooperation),
 * each option chosen or not.
 */
public class OptionalItemBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String option;
        private boolean choose;

        public ListBean(int id, String option) {
            this.id = id;
            this.option = option;
        }

        public int getId() {
            return id;
        }

        public String getOption() {
            return option;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
