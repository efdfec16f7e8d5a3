/*
 * Reads and writes the small object that pairs a number with its display text, matching the keys
 * text and value and ignoring any others.
 */
package com.quasadex.mapwalker.api.directions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class GLocaleText$$JsonObjectMapper extends JsonMapper<GLocaleText> {

  @Override
  public GLocaleText parse(JsonParser jsonParser) throws IOException {
    GLocaleText instance = new GLocaleText();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GLocaleText instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("text".equals(fieldName)) {
      instance.text = jsonParser.getValueAsString(null);
    } else if ("value".equals(fieldName)) {
      // getValueAsDouble gives 0.0 for a value it cannot convert, such as JSON null. A numeric
      // string such as "12.5" becomes 12.5.
      instance.value = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(GLocaleText object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.text != null) {
      jsonGenerator.writeStringField("text", object.text);
    }
    // Written unconditionally, so a value that was missing on input is written out as 0.0, while
    // text is written only when non-null.
    jsonGenerator.writeNumberField("value", object.value);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
