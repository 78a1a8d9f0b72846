/*
 * Groups small message objects as static nested classes, so each can be created without an
 * EventBusBean instance. Some carry a position, id, text or flag, and the empty ones carry
 * nothing, so only their type tells them apart. Several are immutable after construction, while
 * others expose setters.
 */
package com.hs.imlibrary.Entity;

public class EventBusBean {
    /**
     * Carries a single position that is fixed at construction and has no setter.
     */
    public static class commodityOrderStateEvent {
        public commodityOrderStateEvent(int position) {
            this.position = position;
        }

        private int position;
        public int getPosition() {
            return position;
        }
    }
    /**
     * Carries the text of a recalled message. Unlike most of these classes, its text can be
     * replaced after construction.
     */
    public static class RecallMessageSetEditEvent {
        public RecallMessageSetEditEvent(String text) {
            this.text = text;
        }

        private String text;
        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
    public static class GroupRecallMessageEvent {

        /**
         * Argument order is sequenceId, gid, nickName, uid, which differs from the order of the
         * fields.
         */
        public GroupRecallMessageEvent(String sequenceId, String gid, String nickName, String uid) {
            this.sequenceId = sequenceId;
            this.gid = gid;
            this.nickName = nickName;
            this.uid = uid;
        }

        /**
         * 要撤回的消息的id
         */
        private String sequenceId;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        private String uid;


        public String getSequenceId() {
            return sequenceId;
        }

        public void setSequenceId(String sequenceId) {
            this.sequenceId = sequenceId;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        private String gid;
        private String nickName;
    }
    public static class ChatReReadAck {
        /**
         * Pairs an integer typeu with a string id; both can be changed later through setters.
         */
        public ChatReReadAck(int typeu, String id) {
            this.typeu = typeu;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTypeu() {
            return typeu;
        }

        public void setTypeu(int typeu) {
            this.typeu = typeu;
        }

        private int typeu;
        private String id;
    }
    /**
     * Same fields and behaviour as ChatReReadAck but a separate type, so the two can be told apart
     * by class.
     */
    public static class AlarmsReReadAck {
        public AlarmsReReadAck(int typeu, String id) {
            this.typeu = typeu;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTypeu() {
            return typeu;
        }

        public void setTypeu(int typeu) {
            this.typeu = typeu;
        }

        private int typeu;
        private String id;
    }
    public static class AlarmsReadStatus {
        private String friendsId;
        /**
         * The constructor argument TopTime is stored as friendsId, and getFriendsId returns it.
         */
        public AlarmsReadStatus(String TopTime) {
            this.friendsId = TopTime;
        }

        public String getFriendsId() {
            return friendsId;
        }

        public void setFriendsId(String friendsId) {
            this.friendsId = friendsId;
        }

    }

    public static class AlarmsAlwaysTopStatus {
        /**
         * Uses a boxed Boolean. The false initializer is always overwritten here, so passing null
         * makes getAlwaysTop return null.
         */
        public AlarmsAlwaysTopStatus(Boolean isAlwaysTop, String itemId) {
            this.isAlwaysTop = isAlwaysTop;
            this.itemId = itemId;
        }

        public Boolean getAlwaysTop() {
            return isAlwaysTop;
        }

        private Boolean isAlwaysTop = false;
        private String itemId;

        public String getItemId() {
            return itemId;
        }
    }
    /**
     * Holds an order number that is fixed at construction.
     */
    public static class Goshipments {
        private String orderNo;

        public Goshipments(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }

    /**
     * Has no fields, like the other empty classes below, so only its type carries meaning.
     */
    public static class LoginEvent {
    }

    public static class Selling {
    }

    public static class PersonCenterEvent {
    }
    public static class ShoppingCartChangeEvent {
        public ShoppingCartChangeEvent() {
        }
    }
    public static class AddressChangeEvent {
        public AddressChangeEvent() {
        }
    }
    public static class CommodityManagement {
    }

    public static class SellingAllCheck {
    }

    public static class CommodityManagementAccomplish {
    }

    /**
     * Same shape as commodityOrderStateEvent: a read-only position.
     */
    public static class ManageOrderStateEvent {
        private int position;

        public ManageOrderStateEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * The flag is read and written through getMessage and setMessage, not through names based on
     * isAllCheck.
     */
    public static class ClickAllCheck {
        private boolean isAllCheck;

        public ClickAllCheck(boolean isAllCheck) {
            this.isAllCheck = isAllCheck;
        }

        public boolean getMessage() {
            return isAllCheck;
        }

        public void setMessage(boolean isAllCheck) {
            this.isAllCheck = isAllCheck;
        }
    }
    public static class CanceItemAllCheck {
    }

    /**
     * Same flag as ClickAllCheck, but exposed through getIsAllCheck and setIsAllCheck.
     */
    public static class CancelAllCheck {
        private boolean isAllCheck;

        public CancelAllCheck(boolean isAllCheck) {
            this.isAllCheck = isAllCheck;
        }

        public boolean getIsAllCheck() {
            return isAllCheck;
        }

        /**
         * Stores the flag; getIsAllCheck reads it.
         */
        public void setIsAllCheck(boolean isAllCheck) {
            this.isAllCheck = isAllCheck;
        }
    }

    /**
     * Same accessor names as ClickAllCheck; only the type differs.
     */
    public static class SellingAllCheckF {
        private boolean isAllCheck;

        public SellingAllCheckF(boolean isAllCheck) {
            this.isAllCheck = isAllCheck;
        }

        public boolean getMessage() {
            return isAllCheck;
        }

        public void setMessage(boolean isAllCheck) {
            this.isAllCheck = isAllCheck;
        }
    }
    /**
     * Carries a position with an appId; neither can be changed after construction.
     */
    public static class changeStaus {
        private int position;
        private String appId;

        public changeStaus(int position,String appId) {
            this.position = position;
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class CoursePositonEvent {

        private String url;
        private String type;
        private String title;
        private String img;

        private int position;

        /**
         * Parameter order is url, type, position, title.
         */
        public CoursePositonEvent(String url, String type, int position, String title) {
            this.url = url;
            this.type = type;
            this.position = position;
            this.title = title;
        }
        public int getPosition() {
            return position;
        }

        public String getType() {
            return type;
        }
        public String getTitle() {
            return title;
        }
        public String getUrl() {
            return url;
        }
        public String getImg() {
            return img;
        }
    }
    /**
     * Holds one int, flatnumber, that can be replaced through its setter.
     */
    public static class ToDoEvent {

        private int flatnumber;

        public ToDoEvent(int flatnumber) {
            this.flatnumber = flatnumber;
        }
        public int getFlatnumber() {
            return flatnumber;
        }
        public void setFlatnumber (int flatnumber) {
            this.flatnumber = flatnumber;
        }
    }

    /**
     * Holds one boolean that is fixed at construction and read through isClick().
     */
    public static class ClickVoice {

        private boolean isClick;

        public ClickVoice(boolean isClick) {
            this.isClick = isClick;
        }
        public boolean isClick() {
            return isClick;
        }
    }
}
