package com.velvemex.shiyong.classss;

import com.velvemex.shiyong.bean.TongyongCraftEnrnestPrice;

import java.util.List;

/**
 * Full detail of one product: ids, name, image, prices, stock and three text descriptions. It also
 * holds a craftsman record and a list of ShopGuiGe colour variants, each of which carries its
 * sizes.
 */
public class ShopDetailData {
    // int: ShopsCommentActivity reads the "itemId" extra with getIntExtra
    private int itemId;
    private int nameId;
    /**
     * shopId is a long, while itemId and nameId are ints.
     */
    private long shopId;
    private String itemName;
    private String image;
    /**
     * Base price strings. Each ShopGuiGe and ShopSize also carries its own price and salesPrice.
     */
    private String price;
    private String salesPrice;
    /**
     * Overall stock. Per-colour and per-size stock sit in ShopGuiGe and ShopSize.
     */
    private int stock;
    private String summary;
    private String proIntroduce;
    private String comIntroduce;
    private TongyongCraftEnrnestPrice craftsmenDTO;
    /**
     * Colour variants. The list is null when the response had none.
     */
    private List<ShopGuiGe> skuItem;

    public int getItemId() {
        return itemId;
    }

    public int getNameId() {
        return nameId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public int getStock() {
        return stock;
    }

    public String getSummary() {
        return summary;
    }

    public String getProIntroduce() {
        return proIntroduce;
    }

    public String getComIntroduce() {
        return comIntroduce;
    }

    public TongyongCraftEnrnestPrice getCraftsmenDTO() {
        return craftsmenDTO;
    }

    public List<ShopGuiGe> getSkuItem() {
        return skuItem;
    }
}
