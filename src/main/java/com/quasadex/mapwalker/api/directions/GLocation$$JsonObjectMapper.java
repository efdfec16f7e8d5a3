/*
 * Converts a point between a JSON object with lat and lng keys and a GLocation. Other keys are
 * skipped, and a non-object value yields null.
 */
package com.quasadex.mapwalker.api.directions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class GLocation$$JsonObjectMapper extends JsonMapper<GLocation> {

  @Override
  public GLocation parse(JsonParser jsonParser) throws IOException {
    GLocation instance = new GLocation();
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
      // Keeps the parser aligned when an ignored key holds an object, for example
      // {"lat":1,"extra":{"a":2}}, by moving to that object's closing token.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GLocation instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("lat".equals(fieldName)) {
      // A coordinate missing from the input stays at the primitive default 0.0.
      instance.lat = jsonParser.getValueAsDouble();
    } else if ("lng".equals(fieldName)) {
      instance.lng = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(GLocation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both coordinates are written every time, because a double cannot be null.
    jsonGenerator.writeNumberField("lat", object.lat);
    jsonGenerator.writeNumberField("lng", object.lng);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
