/*
 * Models a receiver (name, address, phone and key) plus album price, delivery price and album
 * count. Receivers are persisted in one preference string holding a JSON object that maps each key
 * to that receiver's JSON. save, delete and getReceiverList each read that string with
 * Preference.getString, and save and delete write it back with Preference.putString.
 * genJsonWithObject and genObjectWithJson convert between the entity and its JSON form. Only key,
 * name, address and telphone go into the JSON, so prices and album count are lost on a round trip.
 */
package com.selnotra.albume.bean;

import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverEntity implements Serializable {
	private static final long serialVersionUID = -7569237008379186988L;
	private double albumPrice;
	private int albumNumber;
	private double deliveryPrice;
	private String name;
	private String address;
	private String telphone;
	private String key;

	public ReceiverEntity() {
		super();
		albumPrice = 0;
		deliveryPrice = 0;
		// These are the defaults used whenever genObjectWithJson rebuilds an entity: both prices 0
		// and one album.
		albumNumber = 1;
	}

	public ReceiverEntity(double albumPrice, double deliveryPrice, String name,
			String address, String telphone, int albumNumber) {
		super();
		this.albumPrice = albumPrice;
		this.deliveryPrice = deliveryPrice;
		this.name = name;
		this.address = address;
		this.telphone = telphone;
		this.albumNumber = albumNumber;
	}

	public ReceiverEntity(String name, String address, String telphone) {
		super();
		this.name = name;
		this.address = address;
		this.telphone = telphone;
		// Prices stay at the double default of 0.0; only the album count is forced to 1.
		this.albumNumber = 1;
	}

	public ReceiverEntity(String name, String address, String telphone,
			int albumNumber) {
		super();
		this.name = name;
		this.address = address;
		this.telphone = telphone;
		this.albumNumber = albumNumber;
	}

	/**
	 * delete the ReceiverEntity object from the preference file.
	 */
	public static void delete(ReceiverEntity receiverEntity) {
		String receiverListStr = Preference
				.getString(SharedPreferencesKey.RECEIVER_LIST);
		JSONObject objs = null;

		try {
			// An empty stored string starts a fresh JSON object instead of failing to parse.
			if ("".equals(receiverListStr)) {
				objs = new JSONObject();
			} else {
				objs = new JSONObject(receiverListStr);
			}
			// Only a key that is already present is removed and written back; an unknown key
			// leaves storage untouched.
			if (objs.has(receiverEntity.key)) {
				objs.remove(receiverEntity.key);
				// write to preference file.
				Preference.putString(SharedPreferencesKey.RECEIVER_LIST,
						objs.toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The ReceiverEntity obj to JSONObject
	 */
	public static JSONObject genJsonWithObject(ReceiverEntity receiver) {
		JSONObject obj = new JSONObject();

		try {
			obj.put("key", receiver.key);
			obj.put("name", receiver.name);
			obj.put("address", receiver.address);
			obj.put("telphone", receiver.telphone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;

	}

	/**
	 * JSONObject to ReceiverEntity obj .
	 */
	public static ReceiverEntity genObjectWithJson(JSONObject json) {
		ReceiverEntity receiver = new ReceiverEntity();

		try {
			// getString throws on a missing field. Fields read before it keep their values, later
			// ones stay null, and the half-filled entity is still returned.
			receiver.setKey(json.getString("key"));
			receiver.setName(json.getString("name"));
			receiver.setAddress(json.getString("address"));
			receiver.setTelphone(json.getString("telphone"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return receiver;
	}

	/**
	 * Get ReceiverEntity list when it is all in shared preference file.
	 */
	public static List getReceiverList() {
		List list = new ArrayList<ReceiverEntity>();
		String receiverListStr = Preference
				.getString(SharedPreferencesKey.RECEIVER_LIST);
		// A missing or empty stored string yields an empty list without any parsing.
		if (receiverListStr == null || "".equals(receiverListStr)) {
			return list;
		}
		JSONObject objs;
		try {
			objs = new JSONObject(receiverListStr);

			if (objs.length() != 0) {
				// Walks the stored keys and turns each value back into an entity. The list is then
				// reversed relative to the order in which keys() yields them.
				Iterator<String> iterator = objs.keys();
				while (iterator.hasNext()) {
					JSONObject jsonObject = objs
							.getJSONObject(iterator.next().toString());
					ReceiverEntity receiverEntity = genObjectWithJson(jsonObject);
					list.add(receiverEntity);
				}
				// List倒序,最新添加的地址在最前面.
				Collections.reverse(list);
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached for an empty JSON object or after a parse error. If parsing failed partway
		// through the walk, the entries converted so far are returned without being reversed.
		return list;
	}

	/**
	 * save the ReceiverEntity obj to preference file.
	 */
	public static void save(ReceiverEntity rEntity) {

		String receiverListStr = Preference
				.getString(SharedPreferencesKey.RECEIVER_LIST);
		JSONObject objs = null;

		try {
			if ("".equals(receiverListStr)) {
				objs = new JSONObject();
			} else {
				objs = new JSONObject(receiverListStr);
			}

			// An existing key is overwritten in place, so editing a saved receiver keeps its key.
			// Otherwise a key is made from System.currentTimeMillis() and set on rEntity itself,
			// so the caller's object carries the new key afterwards.
			if (objs.has(rEntity.key)) {
				objs.put(rEntity.key, genJsonWithObject(rEntity));
			} else {
				rEntity.setKey(System.currentTimeMillis() + "");
				objs.put(rEntity.key, genJsonWithObject(rEntity));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// write to preference file.
		Preference.putString(SharedPreferencesKey.RECEIVER_LIST, objs.toString());

	}

	public String getAddress() {
		return address;
	}

	public int getAlbumNumber() {
		return albumNumber;
	}

	public double getAlbumPrice() {
		return albumPrice;
	}

	public double getDeliveryPrice() {
		return deliveryPrice;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAlbumNumber(int albumNumber) {
		this.albumNumber = albumNumber;
	}

	public void setAlbumPrice(double albumPrice) {
		this.albumPrice = albumPrice;
	}

	public void setDeliveryPrice(double deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

}
