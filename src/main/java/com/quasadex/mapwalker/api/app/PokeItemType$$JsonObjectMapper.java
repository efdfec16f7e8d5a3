/*
 * Reads and writes PokeItemType JSON with the string keys "color" and "type". parse walks the
 * object's fields through parseField, and serialize writes each key only when its value is
 * non-null.
 */
package com.quasadex.mapwalker.api.app;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class PokeItemType$$JsonObjectMapper extends JsonMapper<PokeItemType> {

  @Override
  public PokeItemType parse(JsonParser jsonParser) throws IOException {
    PokeItemType instance = new PokeItemType();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Returning null here is what turns a non-object element of a PokeItem types array into a
      // null list entry.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array under an unread key, keeping the loop aligned on field
      // names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PokeItemType instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("color".equals(fieldName)) {
      // Numbers and booleans come back as their text, while JSON null, objects and arrays give
      // null.
      instance.color = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PokeItemType object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.color != null) {
      jsonGenerator.writeStringField("color", object.color);
    }


    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }


    // With writeStartAndEnd false, a caller can write these keys into an object it has already
    // opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
