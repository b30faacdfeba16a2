/*
 * Describes one content widget placed on a category page, carrying display text, media, links,
 * products and an optional grid layout of rows and columns. widgetType holds one of the int
 * constants declared here, and both widgetPosition and widgetType start at -1 until set. The
 * products list, the block-row list and each row's column list are created lazily by their
 * getters, so callers that use those getters never receive null. BlockRowsDetails describes one
 * row of the blocks layout and holds BlockColumn cells, each with matrix coordinates, size and
 * content fields.
 */
package com.daltaro.consumer.service.model.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Must stay Serializable because CategoryInfusionData, which is Serializable, keeps these widgets
 * in its list; the nested row and column types are Serializable for the same reason.
 */
public class CategoryWidget implements Serializable {

    /**
     * Text form of the widget kind, kept apart from the int code in widgetType; nothing in this
     * class ties the two together.
     */
    public String type;
    public String after;
    /**
     * -1 marks a position not yet assigned; setWidgetPosition overwrites it.
     */
    public int widgetPosition = -1 ;
    /**
     * -1 until set; compare it against the constants below, not against literal numbers.
     */
    public int widgetType = -1;

    public String image;
    public String title;
    public String subtext;
    public String link;
    public String heading;
    public String video;
    public String videoUrl;
    /**
     * Default label for the link until setLinkText replaces it.
     */
    public String linkText = "READ MORE";

    public boolean isSelected;

    /**
     * Holds elements of any type; read it through getObjects, which replaces a null list with an
     * empty one.
     */
    public ArrayList<Object> products;
    public ArrayList<BlockRowsDetails> blockRowsDetailsArrayList; //Used for blocks layout

    public String body;
    public int categoryId;
    public String queryParams;
    public String template;


    /**
     * Codes for widgetType; they are distinct but not contiguous, jumping to the twenties and to
     * 9110 and 9111, so code must compare against these names rather than assume a range.
     */
    public static final int TEXT_WIDGET = 0;
    public static final int TEXT_IMAGE_WIDGET = 1;
    public static final int TEXT_IMAGE_COLLECTION_WIDGET = 2;
    public static final int TEXT_VIDEO_WIDGET = 3;
    public static final int IMAGE_WIDGET = 4;
    public static final int VIDEO_WIDGET = 5;
    public static final int COLLECTIONS = 6;
    public static final int OFFERS = 7;
    public static final int TYPE_FIT_CODE = 8;
    public static final int TYPE_BRA_CALCULATOR = 9;
    public static final int TYPE_LOAYALTY = 28;
    public static final int TYPE_BLOCKS_LAYOUT = 29;
    public static final int TYPE_FLAT_CAROSAL_RECOMMENDATION = 30;
    public static final int TYPE_BRA_CALCULATOR_RECOMMENDATION = 27;
    public static final int PRIMARY_PRODUCT_VM_PRD_ATTRIBUTES = 24;
    public static final int LOOKBOOK = 11;
    public static final int HOTTEST_STYLES = 12;
    public static final int TESTIMONIALS = 13;
    public static final int RECOMMENDATION = 14;
    public static final int BANNER = 9110;
    public static final int TYPE_FOOTER = 9111;
    public static final int CAT_EXPLORE_COLLECTIONS = 16;
    public static final int CAT_EXPLORE_STYLE = 17;
    public static final int CAT_EXPLORE_PREFERENCES = 18;
    public static final int CAT_CONTENT_INFUSION = 19;
    public static final int CAT_BUCKET_AND_CUES = 20;



    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getLink() {
        return link;
    }

    public String getHeading() {
        return heading;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Creates and stores an empty list when none is set, so the result is never null and items
     * added to it stay with the widget; after setProducts(null) the next call creates a fresh
     * list.
     */
    public ArrayList<Object> getObjects() {
        if (products == null) {
            products = new ArrayList<>();
        }
        return products;
    }

    public void setProducts(ArrayList<Object> products) {
        this.products = products;
    }

    public String getBody() {
        return body;
    }

    public String getQueryParams() {
        return queryParams;
    }

    public String getAfter() {
        return after;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setQueryParams(String queryParams) {
        this.queryParams = queryParams;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public int getWidgetPosition() {
        return widgetPosition;
    }

    public void setWidgetPosition(int widgetPosition) {
        this.widgetPosition = widgetPosition;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Same lazy creation as getObjects for the block rows, which are read under this name although
     * the field is blockRowsDetailsArrayList.
     */
    public ArrayList<BlockRowsDetails> getBlocksLayoutArrayList() {

        if(blockRowsDetailsArrayList==null) {
            blockRowsDetailsArrayList = new ArrayList<>();
        }
        return blockRowsDetailsArrayList;
    }

    /**
     * One row of the blocks layout; rowPosition and modulePosition order rows and modules, and its
     * cells live in blockColumnArrayList.
     */
    public static class BlockRowsDetails implements Serializable {
        public String rowType, module;
        public int rowPosition, modulePosition, padding;
        public ArrayList<BlockColumn> blockColumnArrayList;

        /**
         * Creates the column list on first use, so a row built without columns still returns an
         * empty list instead of null.
         */
        public ArrayList<BlockColumn> getBlockColumnArrayList() {
            if(blockColumnArrayList==null) {
                blockColumnArrayList = new ArrayList<>();
            }
            return blockColumnArrayList;
        }

        public void setBlockColumnArrayList(ArrayList<BlockColumn> blockColumnArrayList) {
            this.blockColumnArrayList = blockColumnArrayList;
        }

        public String getRowType() {
            return rowType;
        }

        public void setRowType(String rowType) {
            this.rowType = rowType;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public int getRowPosition() {
            return rowPosition;
        }

        public void setRowPosition(int rowPosition) {
            this.rowPosition = rowPosition;
        }

        public int getModulePosition() {
            return modulePosition;
        }

        public void setModulePosition(int modulePosition) {
            this.modulePosition = modulePosition;
        }

        public int getPadding() {
            return padding;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }
    }


    /**
     * One cell of a block row, located by matrixRow and matrixCol, with width and height starting
     * at 0 until set, plus image, text, cta and alignment fields.
     */
    public static class BlockColumn implements Serializable {
        public int columnPosition, matrixCol, matrixRow, width = 0, height = 0;
        public String columnType, image, imageTitle, cta, title, description, textAlign;

        public int getColumnPosition() {
            return columnPosition;
        }

        public void setColumnPositon(int columnPosition) {
            this.columnPosition = columnPosition;
        }

        public int getMatrixCol() {
            return matrixCol;
        }

        public void setMatrixCol(int matrixCol) {
            this.matrixCol = matrixCol;
        }

        public int getMatrixRow() {
            return matrixRow;
        }

        public void setMatrixRow(int matrixRow) {
            this.matrixRow = matrixRow;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getColumnType() {
            return columnType;
        }

        public void setColumnType(String columnType) {
            this.columnType = columnType;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImageTitle() {
            return imageTitle;
        }

        public void setImageTitle(String imageTitle) {
            this.imageTitle = imageTitle;
        }

        public String getCta() {
            return cta;
        }

        public void setCta(String cta) {
            this.cta = cta;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTextAlign() {
            return textAlign;
        }

        public void setTextAlign(String textAlign) {
            this.textAlign = textAlign;
        }
    }

}
