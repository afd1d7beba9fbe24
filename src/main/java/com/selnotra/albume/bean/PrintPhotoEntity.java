/*
 * Describes the layout of one print template: a background drawable, the placement and size of
 * each photo slot, and the position, size, text, font size, line count, colour and alignment of
 * each text box. Every array setter stores the caller's array, and every array getter returns that
 * same array, so a caller that changes an array changes this entity too. Alignment is the only
 * value with logic: setTextViewAlign turns a 1/2/3 code into a matching pair of Gravity and
 * Layout.Alignment values, which are then read back separately.
 */
package com.selnotra.albume.bean;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.view.Gravity;

import java.io.Serializable;
import java.util.List;

/**
 * Silences the lint check that flags Gravity.LEFT and Gravity.RIGHT, both of which
 * setTextViewAlign uses.
 */
@SuppressLint("RtlHardcoded")
// 该类封装有关模板图片和模板文字的坐标、宽高等大小、文字的个数。
public class PrintPhotoEntity implements Serializable {
	private static final long serialVersionUID = 5231570349821908544L;

	private int backgroundResource; // 模板底图的资源ID
	/**
	 * Raw List with no element type; this class only stores and returns it.
	 */
	private List floatList;

	private int lefts[]; // 每个照片放置的左部位置
	private int tops[]; // 每个照片放置的顶部位置
	private int rights[]; // 每个照片放置的右部位置
	private int bottoms[]; // 每个照片放置的底部位置
	private int photoXcoordinates[]; // 每个相片在模板上的x坐标
	private int photoYcoordinates[]; // 每个相片在模板上的y坐标
	private int photoWidths[]; // 每个相片在模板上的宽度
	private int photoHeights[]; // 每个相片在模板上的高度
	private int photoNum; // 模板相片的个数

	private int textXcoordinates[]; // 每个文字在模板上的x坐标
	private int textYcoordinates[]; // 每个文字在模板上的y坐标
	private int textWidths[]; // 每个文字在模板上的宽度
	private int textHeights[]; // 每个文字在模板上的高度

	/**
	 * text and textSize are single values that sit alongside the per-box arrays texts and
	 * textSizes. This class keeps the two sets independent and never derives one from the other.
	 */
	private String text; // 文本框的文本
	private String texts[]; // 每个文本框的文本
	private int textSizes[]; // 每个文本框的文本中字体大小
	private Layout.Alignment textAlignment;// 对齐方式
	/**
	 * Holds a Gravity constant, not the 1/2/3 code, and stays 0 until setTextViewAlign receives
	 * one of those codes.
	 */
	private int TextViewAlign;
	private int textSize; // 文本的文本中字的大小
	private String textColor; // 文本文本颜色
	private int textLineNums[]; // 每个文本文本的行数

	public int getBackgroundResource() {
		return backgroundResource;
	}

	public int[] getBottoms() {
		return bottoms;
	}

	public List getFloatList() {
		return floatList;
	}

	public int[] getLefts() {
		return lefts;
	}

	public int[] getPhotoHeights() {
		return photoHeights;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public int[] getPhotoWidths() {
		return photoWidths;
	}

	public int[] getPhotoXcoordinates() {
		return photoXcoordinates;
	}

	public int[] getPhotoYcoordinates() {
		return photoYcoordinates;
	}

	public int[] getRights() {
		return rights;
	}

	public String getText() {
		return text;
	}

	public Layout.Alignment getTextAlignment() {
		return textAlignment;
	}

	public String getTextColor() {
		return textColor;
	}

	public int[] getTextHeights() {
		return textHeights;
	}

	public int[] getTextLineNums() {
		return textLineNums;
	}

	public int getTextSize() {
		return textSize;
	}

	public int[] getTextSizes() {
		return textSizes;
	}

	public int getTextViewAlign() {
		return TextViewAlign;
	}

	public int[] getTextWidths() {
		return textWidths;
	}

	public int[] getTextXcoordinates() {
		return textXcoordinates;
	}

	public int[] getTextYcoordinates() {
		return textYcoordinates;
	}

	public String[] getTexts() {
		return texts;
	}

	public int[] getTops() {
		return tops;
	}

	public void setBackgroundResource(int backgroundResource) {
		this.backgroundResource = backgroundResource;
	}

	public void setBottoms(int[] bottoms) {
		this.bottoms = bottoms;
	}

	public void setFloatList(List floatList) {
		this.floatList = floatList;
	}

	public void setLefts(int[] lefts) {
		this.lefts = lefts;
	}

	public void setPhotoHeights(int[] photoHeights) {
		this.photoHeights = photoHeights;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public void setPhotoWidths(int[] photoWidths) {
		this.photoWidths = photoWidths;
	}

	public void setPhotoXcoordinates(int[] photoXcoordinates) {
		this.photoXcoordinates = photoXcoordinates;
	}

	public void setPhotoYcoordinates(int[] photoYcoordinates) {
		this.photoYcoordinates = photoYcoordinates;
	}

	public void setRights(int[] rights) {
		this.rights = rights;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setTextHeights(int[] textHeights) {
		this.textHeights = textHeights;
	}

	public void setTextLineNums(int[] textLineNums) {
		this.textLineNums = textLineNums;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextSizes(int[] textSizes) {
		this.textSizes = textSizes;
	}

	/**
	 * Sets both alignment fields together, so a TextView (through Gravity) and a Layout (through
	 * Alignment) get the same choice. For example, 2 gives CENTER_HORIZONTAL and ALIGN_CENTER.
	 */
	public void setTextViewAlign(int textAlign_int) {

		// 文本对齐方式的约定: 居左对齐:1 居中对齐:2 居右对齐:3
		switch (textAlign_int) {
		// A code other than 1, 2 or 3 matches no case and leaves both fields as they were. An
		// entity never given a valid code keeps TextViewAlign at 0 and textAlignment at null.
		case 1:
			TextViewAlign = Gravity.LEFT;
			textAlignment = Layout.Alignment.ALIGN_NORMAL;
			break;
		case 2:
			TextViewAlign = Gravity.CENTER_HORIZONTAL;
			textAlignment = Layout.Alignment.ALIGN_CENTER;
			break;
		case 3:
			TextViewAlign = Gravity.RIGHT;
			textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
			break;
		}
	}

	public void setTextWidths(int[] textWidths) {
		this.textWidths = textWidths;
	}

	public void setTextXcoordinates(int[] textXcoordinates) {
		this.textXcoordinates = textXcoordinates;
	}

	public void setTextYcoordinates(int[] textYcoordinates) {
		this.textYcoordinates = textYcoordinates;
	}

	public void setTexts(String[] texts) {
		this.texts = texts;
	}

	public void setTops(int[] tops) {
		this.tops = tops;
	}

}
