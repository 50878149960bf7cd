/*
 * Keeps the chain of open XML element names, seeded with an empty root, and turns its top entries
 * into a path key joined by "___".
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.util.ArgumentChecks;

import java.util.Stack;

public class TagStack {
	
	private final Stack<String> tagStack = new Stack<String>();
	
	public TagStack() {
		tagStack.add("");
	}
	
	/**
	 * Example: with "", "layer", "name" stacked, levels 1 and 2 both give "layer___name", because
	 * the empty root adds no separator; level 3 gives null.
	 */
	public String getPath(int pathLevel) {
		
		int tagNameIndex = tagStack.size() - 1;
		if (pathLevel == 0) {
			ArgumentChecks.checkRange(tagNameIndex, 0, tagStack.size());
			return tagStack.elementAt(tagNameIndex);
		} else {
			// pathLevel 단계 위의 태그부터 현재 태그까지 "___"로 이어 붙인다.
			StringBuilder sb = new StringBuilder();

			for (int n = pathLevel;n >= 0;n--) {
				int subI = tagNameIndex - n;
				if (subI < 0 || subI > tagNameIndex) {
					return null;
				}
				if (sb.length() > 0) {
					sb.append("___");
				}	
				sb.append(tagStack.elementAt(subI));
			}
			return sb.toString();
		}
	}
	
	public void pop() {
		tagStack.pop();
	}
	
	public void push(String tag) {
		tagStack.push(tag);
	}
		
}
