/*
 * LoganSquare mapper that turns one JSON object with the short keys d1 to d7 into a PKGetMon and
 * writes it back. parse walks the object's fields and passes each value to parseField. It then
 * calls finishParse, so the derived level and hash see every field. serialize writes the same keys
 * in a fixed order.
 */
package com.quasadex.mapwalker.api.pokemon.pkget;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PKGetMon$$JsonObjectMapper extends JsonMapper<PKGetMon> {
  @Override
  public PKGetMon parse(JsonParser jsonParser) throws IOException {
    PKGetMon instance = new PKGetMon();
    // Only a fresh parser lacks a current token; inside the response's pk123 loop the parser
    // already sits on the element's first token, so nothing is advanced.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as a null array element, is skipped and yields null,
    // which the caller adds to its list unchanged.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // An unknown key holding an object or array is skipped whole, so the next nextToken lands on
      // the following field name; for scalars it does nothing.
      jsonParser.skipChildren();
    }
    instance.finishParse();
    return instance;
  }

  @Override
  public void parseField(PKGetMon instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys are ignored. Jackson's getValueAs methods convert where they can and otherwise
    // return the default, so "d1":"25" gives 25 and "d1":null gives 0.
    if ("d1".equals(fieldName)) {
      instance.pokedexNumber = jsonParser.getValueAsLong();
    } else if ("d2".equals(fieldName)) {
      instance.spawnId = jsonParser.getValueAsString(null);
    } else if ("d3".equals(fieldName)) {
      instance.timestamp = jsonParser.getValueAsLong();
    } else if ("d4".equals(fieldName)) {
      instance.latitude = jsonParser.getValueAsDouble();
    } else if ("d5".equals(fieldName)) {
      instance.longitude = jsonParser.getValueAsDouble();
    } else if ("d6".equals(fieldName)) {
      instance.trainerName = jsonParser.getValueAsString(null);
    } else if ("d7".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(PKGetMon object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Number fields are always written, while null strings are left out, so parsing the output
    // restores the same values.
    jsonGenerator.writeNumberField("d1", object.pokedexNumber);
    if (object.spawnId != null) {
      jsonGenerator.writeStringField("d2", object.spawnId);
    }
    jsonGenerator.writeNumberField("d3", object.timestamp);
    jsonGenerator.writeNumberField("d4", object.latitude);
    jsonGenerator.writeNumberField("d5", object.longitude);
    if (object.trainerName != null) {
      jsonGenerator.writeStringField("d6", object.trainerName);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("d7", object.name);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
