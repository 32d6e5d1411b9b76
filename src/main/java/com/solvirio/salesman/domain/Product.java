package com.solvirio.salesman.domain;

/**
 * A product of the menu: picture, name, shelf state ("Y" on the shelf) and price (ProductAdapter's rows).
 */
public class Product {
    private String image;
    private String name;
    private String display;
    private String price;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDisplay() {
        return display;
    }

    public String getPrice() {
        return price;
    }
}
