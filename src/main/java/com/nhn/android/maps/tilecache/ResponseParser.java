/*
 * Reads an XML response into a DOM document and hands it to the XmlParser chosen by data type,
 * returning that parser's result. Also provides lenient number parsing and the error-element
 * reader used by the type-specific parsers.
 */
package com.nhn.android.maps.tilecache;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.nhn.android.maps.result.ApiError;

public class ResponseParser {
	private final InputStream stream;
	/**
	 * Chooses the parser in ParserFactory: 1 for tile URLs, 2 for addresses.
	 */
	int type;

	public ResponseParser(InputStream stream, int dataType) {
		this.stream = stream;
		this.type = dataType;
	}

	/**
	 * parse to int value
	 * 
	 * @param value
	 *            string to parse
	 */
	public static int parseInt(String value) {
		// Null or empty input gives 0; otherwise only the leading digits are read, with a minus
		// sign counted only when a digit follows it. So "-12ab" gives -12, "42" gives 42, and
		// "abc", "-" and "-x" all give 0. Leading digits beyond int range make Integer.parseInt
		// throw NumberFormatException.
		if (value == null) {
			return 0;
		}
		if (value.length() == 0) {
			return 0;
		}

		int res = 0;
		int processIndex = 0;
		byte[] bytes = value.getBytes();
		int length = bytes.length;
		boolean minus = false;

		if (length >= 2 && bytes[0] == '-' && bytes[1] >= '0' && bytes[1] <= '9') {
			minus = true;
			processIndex ++;
		}

		for (; processIndex < length; processIndex++) {
			if (bytes[processIndex] < '0' || bytes[processIndex] > '9') {
				break;
			}
		}
		if (processIndex > 0) {
			if (minus) {
				res = 0 - Integer.parseInt(value.substring(1, processIndex));
			} else {
				res = Integer.parseInt(value.substring(0, processIndex));
			}
		} 

		return res;
	}

	public static double parseDouble(String value) {
		double res = 0;

		// Null or empty text gives 0. Unparseable text prints the stack trace and also gives 0, so
		// a real zero and a failure look the same.
		try {
			if (value != null) {
				if (value.length() == 0) {
					res = 0;
				} else {
					res = Double.parseDouble(value);
				}
			} else {
				res = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public Object parse() { // DOM
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Entity features are switched off before the builder is made; a parser that rejects them
		// is used as is.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// not every platform parser supports these features
		}
		DocumentBuilder docBuilder;
		XmlParser obj = null;
		try {
			docBuilder = factory.newDocumentBuilder();
			Document document = docBuilder.parse(new InputSource(this.stream));
			// normalize merges adjacent text nodes, so each element's text is read in one piece.
			document.getDocumentElement().normalize();
			// An unknown type gives no parser, so the document is read but parse returns null.
			obj = ParserFactory.create(type);
			if (obj != null) {
				obj.parseDocument(document);
			}
		} catch (Exception e) {
			// Any configuration, I/O or XML failure leaves as an unchecked RuntimeException
			// wrapping the cause.
			throw new RuntimeException(e);
		}
		if (obj != null) {
			return obj.getResult();
		} else {
			return null;
		}
	}

	/**
	 * <p>
	 * Create xml parsers for each data type.
	 * </p>
	 * 
	 */
	static class ParserFactory {

		public static XmlParser create(int requestType) {
			switch (requestType) {
			case 1:
				return new TileUrlParser();
			case 2:
				return new AddressResultParser();
			default:
				return null;
			}
		}

		/**
		 * Starts from a default error and fills it from one of two layouts: error_code with
		 * message, or an error element with a code child plus msg. In the second layout msg is
		 * looked up from root, not inside error. When neither layout is found, the default is
		 * returned unchanged.
		 */
		public static ApiError parseError(Element root, XmlParser parser) {
			ApiError error = new ApiError(1125, "Failed to parse XML data");

			final String STR_ERROR_CODE = "error_code";
			Element tempElement = parser.findElement(root, STR_ERROR_CODE);
			if (tempElement != null) {
				error.code = ResponseParser.parseInt(parser.getText(tempElement));

				tempElement = parser.findElement(root, "message");
				if (tempElement != null) {
					error.message = parser.getText(tempElement);
				}
				return error;
			}

			tempElement = parser.findElement(root, "error");
			if (tempElement != null) {
				tempElement = parser.findElement(tempElement, "code");

				if (tempElement != null) {
					error.code = ResponseParser.parseInt(parser.getText(tempElement));
				}

				tempElement = parser.findElement(root, "msg");
				if (tempElement != null) {
					error.message = parser.getText(tempElement);
				}
			}
			return error;
		}

	}

}
