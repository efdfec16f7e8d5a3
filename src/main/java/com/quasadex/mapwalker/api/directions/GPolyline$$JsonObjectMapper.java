/*
 * Reads and writes the object that wraps a single points string; routes use it for their overview
 * line and steps use it for their own line.
 */
package com.quasadex.mapwalker.api.directions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class GPolyline$$JsonObjectMapper extends JsonMapper<GPolyline> {

  @Override
  public GPolyline parse(JsonParser jsonParser) throws IOException {
    GPolyline instance = new GPolyline();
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
  public void parseField(GPolyline instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("points".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null or for an object or array value, and
      // returns the text of a number.
      instance.points = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GPolyline object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Leaves the key out when points is null, so a JSON null on input is dropped on output.
    if (object.points != null) {
      jsonGenerator.writeStringField("points", object.points);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
