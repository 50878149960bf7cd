/*
 * A SAX handler base whose subclasses expose their parsed value through getResult.
 */
package com.nhn.android.maps.tilecache;

import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlResultHandler extends DefaultHandler {

	public abstract Object getResult();
}
