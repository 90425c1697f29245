package elmetix.dao;

import org.springframework.beans.factory.annotation.Required;

/**
 * A container of references to DAO objects that need to be shared within a container for safe and/or efficient access.
 * <p>Additional access methods can be added to DaoRepository subclasses
 * to access additional DAO objects.  These additional access methods can be invoked via instanceof.
 * <p>The fields are initialized with MySQL default instances. If Spring beans are specified via setters,
 * those override the defaults.  
 */
public class DaoRepository {

	/**
	 * Defaults let the repository work when created reflectively by its no-arg constructor,
	 * without Spring.
	 */
	private MappingDao mappingDao = new MySqlMappingDao();
	private YearTeamDao yearTeamDao = new MySqlYearTeamDao();
	private PlayerDao playerDao = new MySqlPlayerDao();
	private SeasonDao seasonDao = new MySqlSeasonDao();

	
	/**
	 * @return the DAO for accessing MappingDao objects
	 */
	public MappingDao getMappingDao() {
		return this.mappingDao;
	}
	
	/**
	 * @return the data access object for accessing YearTeamDao objects
	 */
	public YearTeamDao getYearTeamDao() {
		return this.yearTeamDao;
	}
	
	/**
	 * @return the DAO for accessing PlayerDao objects
	 */
	public PlayerDao getPlayerDao() {
		return this.playerDao;
	}
	
	/**
	 * @return the DAO for accessing SeasonDao objects
	 */
	public SeasonDao getSeasonDao() {
		return this.seasonDao;
	}
	

	/**
	 * @param mappingDao the mappingDao to set
	 */
	@Required
	public void setMappingDao(MappingDao mappingDao) {
		// @Required makes Spring fail at startup if this bean property is not configured.
		this.mappingDao = mappingDao;
	}
	

	/**
	 * @param yearTeamDao the yearTeamDao to set
	 */
	@Required
	public void setYearTeamDao(YearTeamDao yearTeamDao) {
		this.yearTeamDao = yearTeamDao;
	}
	
	/**
	 * @param playerDao the player DAO to set
	 */
	@Required
	public void setPlayerDao(PlayerDao playerDao) {
		this.playerDao = playerDao;
	}
	
	/**
	 * @param seasonDao the season DAO to set
	 */
	@Required
	public void setSeasonDao(SeasonDao seasonDao) {
		this.seasonDao = seasonDao;
	}
	
}
