-- The elmetix database, the account that AbstractDatabaseDao and the web application connect
-- with, and the four tables. Safe to load again: nothing that exists is dropped.
CREATE DATABASE IF NOT EXISTS elmetix;

CREATE USER IF NOT EXISTS 'DB_USER'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
CREATE USER IF NOT EXISTS 'DB_USER'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD';
GRANT ALL PRIVILEGES ON elmetix.* TO 'DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON elmetix.* TO 'DB_USER'@'127.0.0.1';

USE elmetix;

-- Columns in the order the loadFromRow methods read them.
CREATE TABLE IF NOT EXISTS mapping (
	original VARCHAR(9) NOT NULL,
	custom VARCHAR(9) NOT NULL,
	PRIMARY KEY (custom)
);

CREATE TABLE IF NOT EXISTS player (
	name VARCHAR(9) NOT NULL,
	seasons INT NOT NULL DEFAULT 0,
	PRIMARY KEY (name)
);

CREATE TABLE IF NOT EXISTS season (
	name VARCHAR(9) NOT NULL,
	year VARCHAR(4) NOT NULL,
	team VARCHAR(9) NOT NULL,
	gp INT NOT NULL,
	gs INT NOT NULL,
	mp INT NOT NULL,
	fgm INT NOT NULL,
	fga INT NOT NULL,
	tpm INT NOT NULL,
	tpa INT NOT NULL,
	ftm INT NOT NULL,
	fta INT NOT NULL,
	pts INT NOT NULL,
	off INT NOT NULL,
	def INT NOT NULL,
	ast INT NOT NULL,
	pf INT NOT NULL,
	dq INT NOT NULL,
	stl INT NOT NULL,
	trn INT NOT NULL,
	blk INT NOT NULL,
	PRIMARY KEY (name, year, team)
);

CREATE TABLE IF NOT EXISTS yearTeam (
	original VARCHAR(9) NOT NULL,
	custom VARCHAR(9) NOT NULL,
	year VARCHAR(4) NOT NULL,
	team VARCHAR(4) NOT NULL,
	PRIMARY KEY (original, year, team)
);
