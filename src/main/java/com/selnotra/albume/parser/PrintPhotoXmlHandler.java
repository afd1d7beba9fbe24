/*
 * SAX handler that builds PrintPhotoEntity objects from XML and appends them to the list given to
 * the constructor. startElement clears the text buffer and starts a new entity on a photo element,
 * while characters accumulates the text. endElement converts the collected text of each known
 * child element and stores it on the current entity, then adds the entity to the list when the
 * photo element closes. Numbers arrive as comma-separated decimal lists, resource names are
 * resolved by reflection on PrintResourceIds, and colors become hex strings.
 */
package com.selnotra.albume.parser;

import com.selnotra.albume.PrintDefaultValues;
import com.selnotra.albume.PrintResourceIds;
import com.selnotra.albume.bean.PrintPhotoEntity;

import java.lang.reflect.Field;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PrintPhotoXmlHandler extends DefaultHandler
{
	/**
	 * Cleared at every start tag, so it holds only the text read since the most recent element
	 * opened.
	 */
	StringBuffer textBuffer;
	private PrintPhotoEntity currentPhoto;

	private List photos;
	/**
	 * Snapshot of textBuffer after each characters call; SAX may deliver one element's text in
	 * several calls, so only the accumulated value is complete.
	 */
	private String currentText;
	/**
	 * Static yet reassigned by every constructor call, so all handlers share the values set last.
	 */
	static Class idsClass;
	static Class defaultsClass;
	/**
	 * The caller owns the list, which fills during parsing as each photo element ends.
	 */
	public PrintPhotoXmlHandler(List photos)
	{
		this.photos = photos;
		textBuffer = new StringBuffer();
		idsClass = PrintResourceIds.class;
		defaultsClass = PrintDefaultValues.class;
	}
	
	// Reads the static int field with the given name, 0 if it cannot be read
	private int lookupConstant(String name) 
	{
		try {
			Field f = idsClass.getDeclaredField(name);
			// The field is static, so the object passed to getInt plays no part in the read.
			return f.getInt(name);
		} catch (Exception e) {
			return 0;
		}
	}
	
	// Joins the numbers as hex digits after a leading '#'
	private String toColorString(String[] array)
	{
		String result = "#";
		for(int i = 0; i < array.length; i++)
		{
			// Each part is parsed as decimal and written as at least two lowercase hex digits; for
			// example "255,0,128" gives "#ff0080". A non-numeric part throws
			// NumberFormatException.
			result += String.format("%02x", Integer.parseInt(array[i]));
		}
		
		return result;
	}
	
	private int[] parseIntArray(String[] array)
	{
		int[] result = new int[array.length];

		for(int i = 0; i < array.length; i++)
		{
			// Parts are not trimmed, so "1, 2" fails on " 2" with NumberFormatException.
			result[i] = Integer.parseInt(array[i]);
		}
		
		return result;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appended rather than replaced because the text of one element can arrive in several
		// chunks.
		currentText = textBuffer.append(ch, start, length).toString();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Falls back to the qualified name when the parser is not namespace-aware and leaves
		// localName empty.
		localName = localName.length() > 0 ? localName : qName;
		
		// Names are matched exactly and case-sensitively, and unknown names are ignored; every
		// branch except photo expects a photo element to be open, because currentPhoto is null
		// before the first one.
		if("backgroundResource".equals(localName))
		{
			currentPhoto.setBackgroundResource(lookupConstant(currentText));
		}
		else if("photoNum".equals(localName))
		{
			currentPhoto.setPhotoNum(Integer.parseInt(currentText));
		}
		else if("photoXcoordinates".equals(localName))
		{
			currentPhoto.setPhotoXcoordinates(parseIntArray(currentText.split(",")));
		}
		else if("photoYcoordinates".equals(localName))
		{
			currentPhoto.setPhotoYcoordinates(parseIntArray(currentText.split(",")));
		}
		else if("photoWidths".equals(localName))
		{
			currentPhoto.setPhotoWidths(parseIntArray(currentText.split(",")));
		}
		else if("photoHeights".equals(localName))
		{
			currentPhoto.setPhotoHeights(parseIntArray(currentText.split(",")));
		}
		else if("textColor".equals(localName))
		{
			currentPhoto.setTextColor(toColorString(currentText.split(",")));
		}
		else if("text".equals(localName))
		{
			// The texts are only split, not converted, so "a,b" yields two strings.
			currentPhoto.setTexts(currentText.split(","));
		}
		else if("textSize".equals(localName))
		{
			currentPhoto.setTextSize(Integer.parseInt(currentText));
		}
		else if("textLineNum".equals(localName))
		{
			currentPhoto.setTextLineNums(parseIntArray(currentText.split(",")));
		}
		else if("textXcoordinate".equals(localName))
		{
			currentPhoto.setTextXcoordinates(parseIntArray(currentText.split(",")));
		}
		else if("textYcoordinate".equals(localName))
		{
			currentPhoto.setTextYcoordinates(parseIntArray(currentText.split(",")));
		}
		else if("textWidth".equals(localName))
		{
			currentPhoto.setTextWidths(parseIntArray(currentText.split(",")));
		}
		else if("textHeight".equals(localName))
		{
			currentPhoto.setTextHeights(parseIntArray(currentText.split(",")));
		}
		else if("textAlign".equals(localName))
		{
			currentPhoto.setTextViewAlign(Integer.parseInt(currentText));
		}
		else if("photo".equals(localName))
		{
			// A new entity is created at the next photo start, so an entity already in the list is
			// not overwritten by later elements.
			photos.add(currentPhoto);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		// Clearing here rather than at end tags means that a parent element's earlier text is
		// dropped once a child element opens.
		textBuffer.delete(0, textBuffer.length());
		localName = localName.length() > 0 ? localName : qName;
		
		if("photo".equals(localName))
		{
			currentPhoto = new PrintPhotoEntity();
		}
	}

	
}
