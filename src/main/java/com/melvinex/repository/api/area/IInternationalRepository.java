package com.melvinex.repository.api.area;

import com.melvinex.repository.db.model.DBInternationalCity;

import java.util.List;

/**
 * The cities abroad of the city database.
 */
public interface IInternationalRepository {

    int countOfInternationalCity();

    List<String> loadAllDistinctContinent();

    List<String> loadAllCountryInContinent(String continent);

    List<DBInternationalCity> loadAllCityInCountry(String country);

    DBInternationalCity getInternationalCityById(String netId);

    DBInternationalCity queryI18NByPrimaryId(long id);
}
