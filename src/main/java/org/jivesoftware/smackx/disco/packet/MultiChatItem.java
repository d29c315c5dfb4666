/*
 * IQ whose child element is rooms in the disco#rooms namespace, carrying an optional node
 * attribute and one roomJid child per added Item, in the order the items were added.
 */
package org.jivesoftware.smackx.disco.packet;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * A list of rooms (room JIDs) under a node, as read by MultiChatItemProvider.
 */
public class MultiChatItem extends IQ {
    public static final String ELEMENT = "rooms";
    public static final String NAMESPACE = "http://jabber.org/protocol/disco#rooms";

    private String node;
    private final List<Item> items = new ArrayList<>();

    public MultiChatItem() {
        super(ELEMENT, NAMESPACE);
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // The attribute is written only when node is non-null; the bracket must close the opening
        // tag before any child elements are appended.
        xml.optAttribute("node", node);
        xml.rightAngleBracket();
        for (Item item : items) {
            xml.element("roomJid", item.getRoomJid());
        }
        return xml;
    }

    public static class Item {
        private final String roomJid;

        public Item(String roomJid) {
            this.roomJid = roomJid;
        }

        public String getRoomJid() {
            return roomJid;
        }
    }
}
