/*
 * Reads and writes SettingsResponse JSON: a changelog string map, a downloadFromSite boolean, hash
 * and version strings, and a sites array of AppSite objects parsed by a static AppSite mapper.
 * Keys other than these five go to the BaseResponse mapper, so inherited fields fill in the same
 * pass. parse calls onJsonParseComplete after the loop. serialize writes this class's keys and
 * then the parent's into one object.
 */
package com.quasadex.mapwalker.api.app;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.quasadex.mapwalker.api.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SettingsResponse$$JsonObjectMapper extends JsonMapper<SettingsResponse> {
  private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
  private static final JsonMapper<AppSite> COM_QUASADEX_MAPWALKER_API_APP_APPSITE__JSONOBJECTMAPPER = LoganSquare.mapperFor(AppSite.class);

  @Override
  public SettingsResponse parse(JsonParser jsonParser) throws IOException {
    SettingsResponse instance = new SettingsResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Non-object input returns here, before onJsonParseComplete runs.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    instance.onJsonParseComplete();
    return instance;
  }

  @Override
  public void parseField(SettingsResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("changelog".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, String> map = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key = jsonParser.getText();
          jsonParser.nextToken();
          // Each changelog key maps to its text, a JSON null is kept as a null value, and a
          // repeated key keeps the last value.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map.put(key, null);
          } else {
            String value = jsonParser.getValueAsString((String) null);
            map.put(key, value);
          }
        }

        instance.changelog = map;
      } else {
        // changelog has no default map, so a missing or non-object value leaves it null, and
        // serialize then omits it.
        instance.changelog = null;
      }
    } else if ("downloadFromSite".equals(fieldName)) {
      // The true and false literals convert directly, non-zero integers count as true, and values
      // that cannot convert give false.
      instance.downloadFromSite = jsonParser.getValueAsBoolean();
    } else if ("hash".equals(fieldName)) {
      instance.hash = jsonParser.getValueAsString((String) null);
    } else if ("sites".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

        List<AppSite> collection1 = new ArrayList<AppSite>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A non-object element comes back null from the AppSite mapper and is kept, so sites can
          // hold nulls.
          AppSite value = COM_QUASADEX_MAPWALKER_API_APP_APPSITE__JSONOBJECTMAPPER.parse(jsonParser);

          collection1.add(value);
        }
        instance.sites = collection1;
      } else {
        instance.sites = null;
      }
    } else if ("version".equals(fieldName)) {
      instance.version = jsonParser.getValueAsString((String) null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SettingsResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    Map<String, String> lmap = object.changelog;
    if (lmap != null) {
      jsonGenerator.writeFieldName("changelog");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, String> entry : lmap.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          jsonGenerator.writeString(entry.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }

    // downloadFromSite is a primitive and is always written, as false when the input never set it.
    jsonGenerator.writeBooleanField("downloadFromSite", object.downloadFromSite);
    if (object.hash != null) {
      jsonGenerator.writeStringField("hash", object.hash);
    }


    List<AppSite> lcollection1 = object.sites;
    if (lcollection1 != null) {
      jsonGenerator.writeFieldName("sites");
      jsonGenerator.writeStartArray();

      for (AppSite app_site : lcollection1) {
        // Null sites are dropped on output, so [{"weight":1}, 7] parsed and written back yields
        // one element.
        if (app_site != null) {
          COM_QUASADEX_MAPWALKER_API_APP_APPSITE__JSONOBJECTMAPPER.serialize(app_site, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.version != null) {
      jsonGenerator.writeStringField("version", object.version);
    }

    // Writes the BaseResponse keys inside this same object, and the end is written only after
    // them.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
