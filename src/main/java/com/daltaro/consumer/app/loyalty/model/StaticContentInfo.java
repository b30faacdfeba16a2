/*
 * Holds the static content of the loyalty program pages: a banner, a tier-range table, a
 * rewards-and-perks table, titled detail sections, a how-it-works block, and an HTML string.
 * ProgramDetailsFragment renders only htmlString, which it loads into a WebView. The structured
 * parts are nested inner classes with plain getters and setters. TierRanges and RewardsAndPerks
 * both reuse Table, whose rows flag which of three tiers each entry covers.
 */
package com.daltaro.consumer.app.loyalty.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StaticContentInfo implements Serializable {

    public Banner banner;
    public TierRanges tierRanges;
    public RewardsAndPerks rewardsAndPerks;
    public ArrayList<DetailInfo> detailInfo;
    /**
     * Unlike its siblings, this field has an m prefix, and its accessors are getmHowItWorks and
     * setmHowItWorks.
     */
    public HowItWorks mHowItWorks;

    /**
     * Starts null. ProgramDetailsFragment passes it straight to WebView.loadDataWithBaseURL, so
     * that page shows only what this string holds.
     */
    public String htmlString = null;

    public Banner getBanner() {
        return banner;
    }

    public ArrayList<DetailInfo> getDetailInfo() {
        return detailInfo;
    }

    public String getHtmlString() {
        return htmlString;
    }

    public RewardsAndPerks getRewardsAndPerks() {
        return rewardsAndPerks;
    }

    public TierRanges getTierRanges() {
        return tierRanges;
    }

    public HowItWorks getmHowItWorks() {
        return mHowItWorks;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setDetailInfo(ArrayList<DetailInfo> detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setHtmlString(String htmlString) {
        this.htmlString = htmlString;
    }

    public void setRewardsAndPerks(RewardsAndPerks rewardsAndPerks) {
        this.rewardsAndPerks = rewardsAndPerks;
    }

    public void setTierRanges(TierRanges tierRanges) {
        this.tierRanges = tierRanges;
    }

    public void setmHowItWorks(HowItWorks mHowItWorks) {
        this.mHowItWorks = mHowItWorks;
    }

    /**
     * Every nested type here is an inner (non-static) class. An instance can only be made from an
     * outer instance, e.g. content.new Banner(), and serializing it also writes the enclosing
     * object it refers to.
     */
    public class Banner implements Serializable {

        public String image;
        public Desc desc;
        public String ctaLink;

        public String getCtaLink() {
            return ctaLink;
        }

        public Desc getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public void setCtaLink(String ctaLink) {
            this.ctaLink = ctaLink;
        }

        public void setDesc(Desc desc) {
            this.desc = desc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Desc holds a login message and an anonymous message. Its only constructor takes both, so
         * it has no no-argument constructor, and it needs a Banner to create it, e.g. banner.new
         * Desc(login, anonymous).
         */
        public class Desc implements Serializable {

            public String mLoginMsg;
            public String mAnonymousMsg;

            public Desc(String loginMsg, String anonymousMsg) {
                mLoginMsg = loginMsg;
                mAnonymousMsg = anonymousMsg;
            }

            public String getAnonymous() {
                return mAnonymousMsg;
            }

            public String getmLoginMsg() {
                return mLoginMsg;
            }
        }
    }

    /**
     * A Table keeps header cells and content rows in two separate lists; nothing in this class
     * ties their sizes together.
     */
    public class Table implements Serializable {

        public ArrayList<Header> header;
        public ArrayList<Content> content;

        public ArrayList<Content> getContent() {
            return content;
        }

        public ArrayList<Header> getHeader() {
            return header;
        }

        public void setContent(ArrayList<Content> content) {
            this.content = content;
        }

        public void setHeader(ArrayList<Header> header) {
            this.header = header;
        }

        /**
         * Each content row names an entry and its purchase value as text. Three flags say whether
         * the bronze, silver and gold tiers include it.
         */
        public class Content implements Serializable {

            public String circle_name;
            public String purchase_value;
            /**
             * All three flags default to false, so a tier never set counts as not included.
             */
            public boolean bronze = false;
            public boolean silver = false;
            public boolean gold = false;

            public String getCircle_name() {
                return circle_name;
            }

            public String getPurchase_value() {
                return purchase_value;
            }

            public boolean isBronze() {
                return bronze;
            }

            public boolean isGold() {
                return gold;
            }

            public boolean isSilver() {
                return silver;
            }

            public void setBronze(boolean bronze) {
                this.bronze = bronze;
            }

            public void setCircle_name(String name) {
                circle_name = name;
            }

            public void setGold(boolean gold) {
                this.gold = gold;
            }

            /**
             * Writes purchase_value; the setter's name does not mirror the field's name or its
             * getter's.
             */
            public void setPurchaseValue(String purchaseValue) {
                purchase_value = purchaseValue;
            }

            public void setSilver(boolean silver) {
                this.silver = silver;
            }
        }

        /**
         * Each header cell pairs an icon reference with a title, both as text.
         */
        public class Header implements Serializable {

            public String icon;
            public String title;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * TierRanges carries a title, two descriptive texts and one Table.
     */
    public class TierRanges implements Serializable {
        public String title;
        public String descOne;
        public String descTwo;
        public Table table;

        public String getDescOne() {
            return descOne;
        }

        public String getDescTwo() {
            return descTwo;
        }

        public Table getTable() {
            return table;
        }

        public String getTitle() {
            return title;
        }

        public void setDescOne(String descOne) {
            this.descOne = descOne;
        }

        public void setDescTwo(String descTwo) {
            this.descTwo = descTwo;
        }

        public void setTable(Table table) {
            this.table = table;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * RewardsAndPerks carries a title, one descriptive text and one Table, the same Table type
     * TierRanges uses.
     */
    public class RewardsAndPerks implements Serializable {

        public String title;
        public String desc;
        public Table table;

        public String getDesc() {
            return desc;
        }

        public Table getTable() {
            return table;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTable(Table table) {
            this.table = table;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * HowItWorks keeps its text in m-prefixed fields behind unprefixed getters and setters.
     */
    public class HowItWorks implements Serializable {

        public String mTitle;
        public String mDescOne;
        public String mDescTwo;

        public String getDescOne() {
            return mDescOne;
        }

        public String getDescTwo() {
            return mDescTwo;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setDescOne(String descOne) {
            mDescOne = descOne;
        }

        public void setDescTwo(String descTwo) {
            mDescTwo = descTwo;
        }

        public void setTitle(String title) {
            mTitle = title;
        }
    }

    /**
     * Each DetailInfo is a titled section whose body is a list of text lines.
     */
    public class DetailInfo implements Serializable {

        public String title;
        public ArrayList<String> desc;

        public ArrayList<String> getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(ArrayList<String> desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
