/*
 * Persists a pair of strings keyed by the first, in table mapping with a nonstrict read-write
 * second-level cache. The two-argument constructor and both setters uppercase their input, so
 * stored values are case-normalized, and a null argument throws NullPointerException from
 * toUpperCase.
 */
package elmetix.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Cache(usage=CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Table(name="mapping")
public class Mapping
{
	@Id
	String original;
	String custom;
	
	public Mapping(String original, String custom)
	{
		this.original = original.toUpperCase();
		this.custom = custom.toUpperCase();
	}
	
	public Mapping() { }

	@Column(length=9, nullable=false)
	public String getCustom()
	{
		return custom;
	}

	public void setCustom(String custom)
	{
		this.custom = custom.toUpperCase();
	}

	@Column(length=9, nullable=false)
	public String getOriginal()
	{
		return original;
	}

	public void setOriginal(String original)
	{
		this.original = original.toUpperCase();
	}
}
