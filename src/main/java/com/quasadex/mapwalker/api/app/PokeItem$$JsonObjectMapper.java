/*
 * Reads and writes PokeItem JSON: a display_name string map, the strings name, rarity and
 * spawn_rate, and a types array whose elements go through the PokeItemType mapper held in a static
 * field. parse loops over an object's keys and lets parseField store each known one. It then calls
 * finishParsing, so the item's derived state is set before it is returned. serialize writes the
 * same keys and leaves out any that are null.
 */
package com.quasadex.mapwalker.api.app;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PokeItem$$JsonObjectMapper extends JsonMapper<PokeItem> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call for the types
   * array.
   */
  private static final JsonMapper<PokeItemType> COM_QUASADEX_MAPWALKER_API_APP_POKEITEMTYPE__JSONOBJECTMAPPER = LoganSquare.mapperFor(PokeItemType.class);

  @Override
  public PokeItem parse(JsonParser jsonParser) throws IOException {
    PokeItem instance = new PokeItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // This early null return skips finishParsing, so no English fallback or rarity level is
      // computed.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    // Must follow the loop because finishParsing reads name and rarity, which may appear after
    // display_name in the input; for {"name":"Y"} it leaves displayName as {"en":"Y"}.
    instance.finishParsing();
    return instance;
  }

  @Override
  public void parseField(PokeItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("display_name".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, String> map = new HashMap<String, String>();
        // Each pass reads a key token and then steps to its value; a repeated key keeps the last
        // value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key = jsonParser.getText();
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map.put(key, null);
          } else {
            String value = jsonParser.getValueAsString((String) null);
            map.put(key, value);
          }
        }

        instance.displayName = map;
      } else {
        // A JSON null or non-object display_name clears the map here, and finishParsing then
        // replaces it with an empty map before adding "en".
        instance.displayName = null;
      }
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString((String) null);
    } else if ("rarity".equals(fieldName)) {
      instance.rarity = jsonParser.getValueAsString((String) null);
    } else if ("spawn_rate".equals(fieldName)) {
      instance.spawnRate = jsonParser.getValueAsString((String) null);
    } else if ("types".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

        List<PokeItemType> collection1 = new ArrayList<PokeItemType>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An element that is not an object comes back null from the type mapper and is still
          // added, so the list can hold nulls.
          PokeItemType value = COM_QUASADEX_MAPWALKER_API_APP_POKEITEMTYPE__JSONOBJECTMAPPER.parse(jsonParser);

          collection1.add(value);
        }
        instance.types = collection1;
      } else {
        instance.types = null;
      }
    }
  }

  @Override
  public void serialize(PokeItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    Map<String, String> lmap = object.displayName;
    if (lmap != null) {
      jsonGenerator.writeFieldName("display_name");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, String> entry : lmap.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          jsonGenerator.writeString(entry.getValue());
        } else {
          // A null entry, such as an "en" value filled from a missing name, is written as JSON
          // null.
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }


    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }

    if (object.rarity != null) {
      jsonGenerator.writeStringField("rarity", object.rarity);
    }


    if (object.spawnRate != null) {
      jsonGenerator.writeStringField("spawn_rate", object.spawnRate);
    }


    List<PokeItemType> lcollection1 = object.types;
    if (lcollection1 != null) {
      jsonGenerator.writeFieldName("types");
      jsonGenerator.writeStartArray();

      for (PokeItemType pokeItemType : lcollection1) {
        // Null elements are dropped, so a list parsed with nulls serializes shorter.
        if (pokeItemType != null) {
          COM_QUASADEX_MAPWALKER_API_APP_POKEITEMTYPE__JSONOBJECTMAPPER.serialize(pokeItemType, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
