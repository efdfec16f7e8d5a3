/*
 * Reads and writes one leg object. parse loops over its keys; parseField sends end_location and
 * start_location to the GLocation mapper and builds the steps list from the GStep mapper;
 * serialize writes those three keys when they are non-null. Keys it does not know are ignored on
 * read.
 */
package com.quasadex.mapwalker.api.directions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GLeg$$JsonObjectMapper extends JsonMapper<GLeg> {
private static final JsonMapper<GStep> COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GSTEP__JSONOBJECTMAPPER = LoganSquare.mapperFor(GStep.class);
private static final JsonMapper<GLocation> COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(GLocation.class);

  @Override
  public GLeg parse(JsonParser jsonParser) throws IOException {
    GLeg instance = new GLeg();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null leg, is skipped whole and returned as
    // null; the caller stores that null as it is.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField leaves an unknown object or array value unread, and skipChildren jumps to its
      // matching end token. It does nothing on scalars or on the END_OBJECT where a nested mapper
      // stops.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GLeg instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("end_location".equals(fieldName)) {
      // A JSON null location is not an object, so the GLocation mapper returns null and
      // endLocation becomes null.
      instance.endLocation = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("start_location".equals(fieldName)) {
      instance.startLocation = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("steps".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GStep> list = new ArrayList<GStep>();
        // For steps [{...}, null] this loop adds a GStep and then a null, giving a list of two.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          GStep step = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GSTEP__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(step);
        }
        instance.steps = list;
      } else {
        // Replaces the empty list set by the constructor; when the steps key is missing, that
        // empty list is kept.
        instance.steps = null;
      }
    }
  }

  @Override
  public void serialize(GLeg object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.endLocation != null) {
      jsonGenerator.writeFieldName("end_location");
      COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER.serialize(object.endLocation, jsonGenerator, true);
    }
    if (object.startLocation != null) {
      jsonGenerator.writeFieldName("start_location");
      COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER.serialize(object.startLocation, jsonGenerator, true);
    }
    List<GStep> steps = object.steps;
    if (steps != null) {
      jsonGenerator.writeFieldName("steps");
      jsonGenerator.writeStartArray();
      for (GStep step : steps) {
        // Null entries are dropped, so the two-element list above is written back as a one-element
        // array.
        if (step != null) {
          COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GSTEP__JSONOBJECTMAPPER.serialize(step, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
