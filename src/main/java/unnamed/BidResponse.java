/*
 * Maps a bid response JSON through fastjson annotations: the response holds an id, a no-bid reason
 * and seat bids, and each seat holds bids with win and loss notice URLs and a price.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 竞价返回广告数据
 *
 */

public class BidResponse {

    @JSONField(name = "bidid")
    public String bidId;

    @JSONField(name = "nbr")
    public String noBidReason;

    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    public static class SeatBid {

        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {
            /** 获胜通知 */
            @JSONField(name = "nurl")
            public String winNoticeUrl;
            /** 竞价失败通知 */
            @JSONField(name = "lurl")
            public String lossNoticeUrl;
            /**
             * The price is kept as the raw JSON string, and nothing here parses it into a number.
             */
            @JSONField(name = "price")
            public String price;
        }
    }

}
