package vn.zenvodor.foodrecipes.eventbus;

/**
 * Message posted on the default EventBus: a type code (1000 like changed, 1001 and 1003 shopping list
 * removal, 1002 shopping list addition, 1004 pro) and its data.
 */
public class EventData {
    private int type;
    private Object data;

    public EventData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
