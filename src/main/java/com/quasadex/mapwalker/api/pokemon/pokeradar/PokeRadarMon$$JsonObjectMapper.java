/*
 * LoganSquare mapper between one spawn object from the radar feed and PokeRadarMon, keyed by
 * created, id, latitude, longitude, pokemonId, trainerName and userId. parse reads each field
 * through parseField, skips nested values, then calls finishParse so level and hash are set.
 * serialize writes the same keys back.
 */
package com.quasadex.mapwalker.api.pokemon.pokeradar;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PokeRadarMon$$JsonObjectMapper extends JsonMapper<PokeRadarMon> {
  @Override
  public PokeRadarMon parse(JsonParser jsonParser) throws IOException {
    PokeRadarMon instance = new PokeRadarMon();
    // Only a fresh parser lacks a current token; inside the response's data loop the parser
    // already sits on the element.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object elements yield null, which the caller stores as a null list entry.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the loop aligned on field names when an unrecognised key holds an object or array.
      jsonParser.skipChildren();
    }
    instance.finishParse();
    return instance;
  }

  @Override
  public void parseField(PokeRadarMon instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("created".equals(fieldName)) {
      // A non-numeric or null value falls back to 0, so createdAt 0 makes getTimestamp report
      // 900000.
      instance.createdAt = jsonParser.getValueAsLong();
    } else if ("id".equals(fieldName)) {
      // A JSON null or an absent id leaves spawnId null, which finishParse hashes as 0.
      instance.spawnId = jsonParser.getValueAsString(null);
    } else if ("latitude".equals(fieldName)) {
      instance.latitude = jsonParser.getValueAsDouble();
    } else if ("longitude".equals(fieldName)) {
      instance.longitude = jsonParser.getValueAsDouble();
    } else if ("pokemonId".equals(fieldName)) {
      // pokemonId lands in pokedexNumber, which drives getId and the image URL.
      instance.pokedexNumber = jsonParser.getValueAsLong();
    } else if ("trainerName".equals(fieldName)) {
      // trainerName and userId are read by isValid; the displayed trainer comes from
      // setTrainerName instead.
      instance.trainerName = jsonParser.getValueAsString(null);
    } else if ("userId".equals(fieldName)) {
      instance.userId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(PokeRadarMon object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Number fields are always written and null strings are omitted; the ignored name, level,
    // label and key are never written.
    jsonGenerator.writeNumberField("created", object.createdAt);
    if (object.spawnId != null) {
      jsonGenerator.writeStringField("id", object.spawnId);
    }
    jsonGenerator.writeNumberField("latitude", object.latitude);
    jsonGenerator.writeNumberField("longitude", object.longitude);
    jsonGenerator.writeNumberField("pokemonId", object.pokedexNumber);
    if (object.trainerName != null) {
      jsonGenerator.writeStringField("trainerName", object.trainerName);
    }
    if (object.userId != null) {
      jsonGenerator.writeStringField("userId", object.userId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
