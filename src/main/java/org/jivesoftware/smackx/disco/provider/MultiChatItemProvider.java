/*
 * Parses an IQ payload into a MultiChatItem by taking the node attribute from the current element,
 * then adding one item for the text of each roomJid element until the closing rooms tag.
 */
package org.jivesoftware.smackx.disco.provider;

import java.io.IOException;

import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.disco.packet.MultiChatItem;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MultiChatItemProvider extends IQProvider<MultiChatItem>{
	@Override
	public MultiChatItem parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
		boolean done = false;
		MultiChatItem item = new MultiChatItem();
		item.setNode(parser.getAttributeValue("", "node"));
		while(!done){
			int eventType = parser.next();
			if("roomJid".equals(parser.getName())){
				String roomjid = parser.nextText();
				MultiChatItem.Item it = new MultiChatItem.Item(roomjid);
				item.addItem(it);
			}else if(eventType == XmlPullParser.END_TAG){
                // Only the end of rooms stops the loop; other end tags are skipped.
                if ("rooms".equals(parser.getName())) {
                    done = true;
                }
            }
		}
		return item;
	}
}
