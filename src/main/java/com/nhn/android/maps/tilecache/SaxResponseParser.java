/*
 * Streams an XML response through a SAX content handler chosen by data type and returns the
 * handler's result. Handler classes come from a static type-to-class map that registers type 1 at
 * class load, and a new handler is created by reflection for each parse.
 */
package com.nhn.android.maps.tilecache;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.nhn.android.util.ArgumentChecks;

public class SaxResponseParser {
	private final InputStream stream;
	int type;
	/**
	 * Shared by all instances, and protected so subclasses or package code can register more
	 * types.
	 */
	protected static HashMap<Integer, Class<?>> parsers = new HashMap<Integer, Class<?>>();
	static {
		parsers.put(1, VersionXmlParser.class);
	}

	public SaxResponseParser(InputStream stream, int dataType) {
		this.stream = stream;
		this.type = dataType;
	}

	public Object parse() { // SAX
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handlers look elements up by their local name, which only a namespace-aware parser gives.
		factory.setNamespaceAware(true);
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// not every platform parser supports these features
		}
		SAXParser saxParser;
		XmlResultHandler handler = null;
		try {
			saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			handler = HandlerFactory.create(type);
			xmlReader.setContentHandler(handler);
			xmlReader.parse(new InputSource(this.stream));
		} catch (Exception e) {
			// Handler, I/O and XML failures surface as a RuntimeException wrapping the cause.
			throw new RuntimeException(e);
		}
		
		Object res = null;
		if (handler != null) {
			res = handler.getResult();
		}
		return res;

	}

	/**
	 * <p>
	 * Create xml parsers for each data type.
	 * </p>
	 * 
	 */
	static class HandlerFactory {
		/**
		 * Types not in the map give null. The registered class needs an accessible no-argument
		 * constructor; reflection failures are printed and also give null. A class that is not an
		 * XmlResultHandler makes the cast throw ClassCastException.
		 */
		public static XmlResultHandler create(int requestType) {
			XmlResultHandler result = null;
			try {
				Class parser = parsers.get(requestType);
				if (parser != null) {
					result = (XmlResultHandler)parser.newInstance();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}

			ArgumentChecks.checkNotNull(result);
			return result;
		}

	}

}
