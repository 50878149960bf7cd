/*
 * Turns an address XML document into an AddressInfo. It reads the do, si, dong, longitude and
 * latitude children of the item element. When there is no item element, it fills error through
 * ResponseParser's parseError instead.
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.maps.result.AddressInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AddressResultParser extends XmlParser {
	/**
	 * getResult returns null until parseDocument runs, and each parse builds a fresh object.
	 */
	private AddressInfo addressInfo = null;

	@Override
	public Object getResult() {
		return addressInfo;
	}

	@Override
	public void parseDocument(Document dom) {
		addressInfo = new AddressInfo();

		Element root = dom.getDocumentElement();

		Element item = findElement(root, "item");
		if (item != null) {
			Element tempElement = findElement(item, "do");
			addressInfo.province = getText(tempElement);

			tempElement = findElement(item, "si");
			addressInfo.city = getText(tempElement);

			tempElement = findElement(item, "dong");
			addressInfo.district = getText(tempElement);

			tempElement = findElement(item, "longitude");
			// Missing, empty or malformed coordinates become 0 through parseDouble.
			addressInfo.longitude = ResponseParser.parseDouble(getText(tempElement));

			tempElement = findElement(item, "latitude");
			addressInfo.latitude = ResponseParser.parseDouble(getText(tempElement));

		} else {
			addressInfo.error = ResponseParser.ParserFactory.parseError(root, this);
		}
	}

}
