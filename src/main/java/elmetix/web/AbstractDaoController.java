/*
 * Base class for view controllers that read data: it holds a DaoRepository that must be injected,
 * since the setter is marked @Required, and subclasses reach it through the getter.
 */
package elmetix.web;

import org.springframework.beans.factory.annotation.Required;
import org.springframework.web.servlet.mvc.ParameterizableViewController;

import elmetix.dao.DaoRepository;

public abstract class AbstractDaoController extends ParameterizableViewController {

	private DaoRepository daoRepository;

	public DaoRepository getDaoRepository() {
		return daoRepository;
	}

	@Required
	public void setDaoRepository(DaoRepository daoRepository) {
		this.daoRepository = daoRepository;
	}

}
