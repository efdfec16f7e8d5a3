/*
 * Converts one step between JSON and GStep, the deepest level of the route tree. distance and
 * duration go through the GLocaleText mapper, start_location and end_location through the
 * GLocation mapper, and polyline through the GPolyline mapper. html_instructions and travel_mode
 * are read as strings. parseField matches these seven keys and ignores others, and serialize
 * writes each non-null field back under its JSON name.
 */
package com.quasadex.mapwalker.api.directions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class GStep$$JsonObjectMapper extends JsonMapper<GStep> {
private static final JsonMapper<GLocation> COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(GLocation.class);
/**
 * One GLocaleText mapper serves both distance and duration, just as one GLocation mapper serves
 * both locations.
 */
private static final JsonMapper<GLocaleText> COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCALETEXT__JSONOBJECTMAPPER = LoganSquare.mapperFor(GLocaleText .class);
private static final JsonMapper<GPolyline> COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GPOLYLINE__JSONOBJECTMAPPER = LoganSquare.mapperFor(GPolyline.class);

  @Override
  public GStep parse(JsonParser jsonParser) throws IOException {
    GStep instance = new GStep();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object step is skipped and returned as null, and the GLeg mapper keeps that null in
    // its steps list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When parseField ignored the key, this skips a nested object or array value so the loop
      // resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GStep instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("distance".equals(fieldName)) {
      // For {"value":420,"text":"abc"} this yields value 420.0 and text "abc"; a JSON null
      // distance leaves the field null.
      instance.distance = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCALETEXT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("duration".equals(fieldName)) {
      instance.duration = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCALETEXT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("end_location".equals(fieldName)) {
      instance.endLocation = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("html_instructions".equals(fieldName)) {
      // The instructions string is stored exactly as received, markup included.
      instance.htmlInstructions = jsonParser.getValueAsString(null);
    } else if ("polyline".equals(fieldName)) {
      instance.polyline = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GPOLYLINE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("start_location".equals(fieldName)) {
      instance.startLocation = COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("travel_mode".equals(fieldName)) {
      instance.travelMode = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GStep object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Passing true makes the nested mapper open and close its own object, so only the field name
    // is written here.
    if (object.distance != null) {
      jsonGenerator.writeFieldName("distance");
      COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCALETEXT__JSONOBJECTMAPPER.serialize(object.distance, jsonGenerator, true);
    }
    if (object.duration != null) {
      jsonGenerator.writeFieldName("duration");
      COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCALETEXT__JSONOBJECTMAPPER.serialize(object.duration, jsonGenerator, true);
    }
    if (object.endLocation != null) {
      jsonGenerator.writeFieldName("end_location");
      COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER.serialize(object.endLocation, jsonGenerator, true);
    }
    if (object.htmlInstructions != null) {
      jsonGenerator.writeStringField("html_instructions", object.htmlInstructions);
    }
    if (object.polyline != null) {
      jsonGenerator.writeFieldName("polyline");
      COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GPOLYLINE__JSONOBJECTMAPPER.serialize(object.polyline, jsonGenerator, true);
    }
    if (object.startLocation != null) {
      jsonGenerator.writeFieldName("start_location");
      COM_QUASADEX_MAPWALKER_API_DIRECTIONS_GLOCATION__JSONOBJECTMAPPER.serialize(object.startLocation, jsonGenerator, true);
    }
    if (object.travelMode != null) {
      jsonGenerator.writeStringField("travel_mode", object.travelMode);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
