/*
 * Reads and writes PokeListResponse JSON, whose own key "items" is an object mapping keys to
 * PokeItem objects. parseField handles "items" with the static PokeItem mapper and passes every
 * other key to the BaseResponse mapper, so inherited fields are filled in the same pass. parse
 * then calls onJsonParseComplete. serialize writes items first and then asks the BaseResponse
 * mapper to add its fields to the same object.
 */
package com.quasadex.mapwalker.api.app;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.quasadex.mapwalker.api.BaseResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class PokeListResponse$$JsonObjectMapper extends JsonMapper<PokeListResponse> {
  /**
   * Used through parseField and with writeStartAndEnd false, so the parent's keys share this
   * object rather than nesting in a new one.
   */
  private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
  private static final JsonMapper<PokeItem> COM_QUASADEX_MAPWALKER_API_APP_POKEITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(PokeItem.class);

  @Override
  public PokeListResponse parse(JsonParser jsonParser) throws IOException {
    PokeListResponse instance = new PokeListResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // This path returns before onJsonParseComplete, so no parsed flag is set for non-object
      // input.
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
  public void parseField(PokeListResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, PokeItem> map = new HashMap<String, PokeItem>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key = jsonParser.getText();
          jsonParser.nextToken();
          // A null item stays in the map as a null value under its key.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map.put(key, null);
          } else {
            // The item mapper runs its own finishParsing, so each item arrives with its "en" name
            // and rarity level set.
            PokeItem value = COM_QUASADEX_MAPWALKER_API_APP_POKEITEM__JSONOBJECTMAPPER.parse(jsonParser);
            map.put(key, value);
          }
        }

        instance.items = map;
      } else {
        instance.items = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PokeListResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    Map<String, PokeItem> lmap = object.items;
    if (lmap != null) {
      jsonGenerator.writeFieldName("items");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, PokeItem> entry : lmap.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          COM_QUASADEX_MAPWALKER_API_APP_POKEITEM__JSONOBJECTMAPPER.serialize(entry.getValue(), jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndObject();
    }

    // Called with false because the outer object is already open here and is closed below, once
    // the parent's keys are in.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
