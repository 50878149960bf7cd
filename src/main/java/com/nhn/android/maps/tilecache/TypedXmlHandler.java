/*
 * SAX handler that fills a result of type E by asking per-tag ElementHandler objects to handle
 * each element. On start it pushes the tag, finds a handler and lets it read the attributes, and
 * the handler's answer turns text collection on or off. Text is buffered while collection is on;
 * on end the handler receives the buffered text, then the buffer is cleared and the tag is popped.
 * Subclasses supply target and getHandler, and may set tracker so that unmatched tags are also
 * looked up by path.
 */
package com.nhn.android.maps.tilecache;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TypedXmlHandler<E> extends XmlResultHandler {

	public interface ElementHandler<E> {
		/**
		 * Returning true makes characters collect text for setText.
		 */
		public boolean readAttributes(E result, Attributes attributes);
		public void setText(E result, String text);
	}

    private StringBuilder textBuffer = null;
    private boolean inText = false;
    protected E target = null;
    TagStack tracker;
	/**
	 * Tries the tag itself first; if a tracker is set, it then tries tracker.getPath(i) for each i
	 * from 1 up to getSearchDepth minus one, so the default depth of 2 tries only i = 1.
	 */
	private ElementHandler<E> findHandler(String tag) {
		ElementHandler<E> handler = getHandler(tag);
		if (handler == null && tracker != null) {
			int depth = getSearchDepth();
	        for (int i = 1; i < depth; ++i) {
	        	String pathTag = tracker.getPath(i);
	        	handler = getHandler(pathTag);
	        	if (handler != null) {
	        		break;
	        	}
	        }
		}
		
		return handler;
    }
	
	public ElementHandler<E> getHandler(String tag) {
        return null;
    }

	int getSearchDepth() {
		return 2;
	}
	
	
	private void tagTrackPush(String name) {
    	if (tracker == null) {
    		return;
    	}
    	tracker.push(name);
    }
    
    private void tagTrackPop() {
    	if (tracker == null) {
    		return;
    	}
    	tracker.pop();
    }
	

	@Override
	public Object getResult() {
		return target;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (inText) {
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		ElementHandler<E> handler = findHandler(localName);
		if (handler != null) {
			try {
				handler.setText(target, textBuffer.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException(ex);
			}
		}
		inText = false;
		// The buffer is cleared and collection turned off at every end tag, so a parent whose
		// children have ended receives an empty string.
		textBuffer.setLength(0);
		tagTrackPop();
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Created here, so no element may arrive before startDocument.
		textBuffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		tagTrackPush(localName);
		ElementHandler<E> handler = findHandler(localName);
		if (handler == null) {
			inText = false;
			return;
		}
		
		try {
			inText = handler.readAttributes(target, attributes);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

}
