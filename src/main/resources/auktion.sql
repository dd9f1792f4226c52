-- The tables of the auction house. Load into an empty database: mysql auktion < auktion.sql

CREATE TABLE accounts (
	account_user VARCHAR(32) NOT NULL PRIMARY KEY,
	account_pass CHAR(32) NOT NULL,
	account_status INT NOT NULL,
	account_auktion INT NOT NULL,
	account_language INT NOT NULL
);

CREATE TABLE money (
	User VARCHAR(32) NOT NULL PRIMARY KEY,
	Money DOUBLE NOT NULL
);

-- Auctions on offer
CREATE TABLE auktion (
	AuktionsID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	User VARCHAR(32) NOT NULL,
	ItemID INT NOT NULL,
	ItemStack INT NOT NULL,
	ItemPrice DOUBLE NOT NULL,
	ItemBytes TINYINT NOT NULL,
	EnchString VARCHAR(255) NOT NULL,
	EnchInt VARCHAR(255) NOT NULL,
	Damage SMALLINT NOT NULL
);

-- Bought items waiting for their buyer
CREATE TABLE postfach (
	AuktionsID INT NOT NULL PRIMARY KEY,
	User VARCHAR(32) NOT NULL,
	ItemID INT NOT NULL,
	ItemStack INT NOT NULL,
	ItemPrice DOUBLE NOT NULL,
	ItemBytes TINYINT NOT NULL,
	EnchString VARCHAR(255) NOT NULL,
	EnchInt VARCHAR(255) NOT NULL,
	Damage SMALLINT NOT NULL
);

-- The warehouse
CREATE TABLE lagerhaus (
	User VARCHAR(32) NOT NULL,
	ItemID INT NOT NULL,
	ItemStack INT NOT NULL,
	ItemPrice DOUBLE NOT NULL,
	ItemBytes TINYINT NOT NULL,
	EnchString VARCHAR(255) NOT NULL,
	EnchInt VARCHAR(255) NOT NULL,
	Damage SMALLINT NOT NULL
);

-- Item names by id and data value
CREATE TABLE itemimage (
	ItemID INT NOT NULL,
	ItemValue INT NOT NULL,
	ItemName VARCHAR(64) NOT NULL,
	PRIMARY KEY (ItemID, ItemValue)
);

INSERT INTO itemimage (ItemID, ItemValue, ItemName) VALUES
	(1, 0, 'Stone'),
	(4, 0, 'Cobblestone'),
	(35, 14, 'Red Wool'),
	(264, 0, 'Diamond'),
	(276, 0, 'Diamond Sword');
