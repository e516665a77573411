package com.albevik.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/** A growth system's grade average: the total (jf) and, by the keys "W<week number>", each week's average. */
@JsonAdapter(SystemScoreBean.WeeklyJson.class)
public class SystemScoreBean implements Parcelable {
    private double jf;
    public String tXId;
    /** The weekly averages, by "W1".."Wn", as the server sends them beside jf and as the system info screens read them. */
    public Map<String, Double> weeks = new LinkedHashMap<>();

    public SystemScoreBean() {
    }

    public double getJf() {
        return jf;
    }

    public void setJf(double jf) {
        this.jf = jf;
    }

    /** Parcels the bean as its JSON form, so every field travels through intents. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemScoreBean> CREATOR = new Creator<SystemScoreBean>() {
        @Override
        public SystemScoreBean createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), SystemScoreBean.class);
        }

        @Override
        public SystemScoreBean[] newArray(int size) {
            return new SystemScoreBean[size];
        }
    };

    /** Reads and writes the bean as one flat object {jf, tXId, W1, W2, ...}. */
    public static class WeeklyJson implements JsonSerializer<SystemScoreBean>, JsonDeserializer<SystemScoreBean> {
        @Override
        public SystemScoreBean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            SystemScoreBean bean = new SystemScoreBean();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                if (e.getKey().equals("jf")) bean.jf = e.getValue().getAsDouble();
                else if (e.getKey().equals("tXId")) bean.tXId = e.getValue().getAsString();
                else if (e.getKey().matches("W\\d+")) bean.weeks.put(e.getKey(), e.getValue().getAsDouble());
            }
            return bean;
        }

        @Override
        public JsonElement serialize(SystemScoreBean bean, Type type, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("jf", bean.jf);
            json.addProperty("tXId", bean.tXId);
            for (Map.Entry<String, Double> e : bean.weeks.entrySet()) json.addProperty(e.getKey(), e.getValue());
            return json;
        }
    }
}
