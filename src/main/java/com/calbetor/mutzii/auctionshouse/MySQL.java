/*
 * Holds MySQL connection settings and wraps one JDBC connection with table-level select, search,
 * insert, delete and update helpers. The six-argument constructor only stores settings. The copy
 * constructor reads them from another object, opens the connection and records itself as instance,
 * and getInstance builds that connected copy once per object. Each helper checks conn before
 * touching the database, so after a driver or connection failure it returns null or does nothing.
 */
package com.calbetor.mutzii.auctionshouse;

import com.mysql.jdbc.Connection;
import com.mysql.jdbc.PreparedStatement;
import com.mysql.jdbc.Statement;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MySQL {
	
    private String dbHost;
    private String dbPort;
    private String dbUser;
    private String dbPass;
    private String dbDatabase;
    private Connection conn = null;
    /**
     * Set to this by the copy constructor, or to a new connected copy by getInstance; CheckMySQL
     * reports whether it is set.
     */
    private MySQL instance = null;	
    public Auktion plugin;
    
	public MySQL(Auktion instance, String Host, String Port, String User, String Pass, String Database) {
		this.plugin = instance;
		this.setDbHost(Host);
		this.setDbPort(Port);
		this.setDbUser(User);
		this.setDbPass(Pass);
		this.setDbDatabase(Database);
	}
	
	public MySQL(MySQL config)
	{
		this.setDbHost(config.getDbHost());
		this.setDbPort(config.getDbPort());
		this.setDbUser(config.getDbUser());
		this.setDbPass(config.getDbPass());
		this.setDbDatabase(config.getDbDatabase());

		this.instance = this;
		
		try {
			// Loads the driver class before DriverManager is asked for a connection; on either
			// failure conn stays null.
			Class.forName ("com.mysql.jdbc.Driver");
			conn = (Connection)
			DriverManager.getConnection("jdbc:mysql://" + dbHost + ":" + dbPort + "/" + 
					dbDatabase + "?autoReconnect=true&characterEncoding=utf-8&useUnicode=true" +
					"&user=" + dbUser + "&password=" + dbPass);
		
		} 
		catch (ClassNotFoundException e) {
		System.out.println("Treiber nicht gefunden!");
		e.printStackTrace();
		} 
		catch (SQLException e) {
		System.out.println("Verbindung konnte nicht hergestellt werden.");
		e.printStackTrace();
		}
	}
	
	/**
	 * True once instance is set; an object made by the six-argument constructor stays false until
	 * getInstance is called on it.
	 */
	public boolean CheckMySQL()
	{
		if( this.instance != null )
		{
			return true;
		}
		return false;
	}
	
	public MySQL getInstance(MySQL config)
	{
		if( this.instance == null )
		{
			this.instance = new MySQL(config);
		}
		
		return this.instance;
	}
	
	/**
	 * Returns an open ResultSet for all rows, and the caller must close its statement, as Language
	 * does; null when there is no connection or the query fails.
	 */
	public ResultSet select(String Table)
	{
		if( conn != null )
		{
		
			String sql = "SELECT * FROM " + Table;
			
			try {
				@SuppressWarnings("deprecation")
				Statement query = (Statement)conn.createStatement();
				return query.executeQuery(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * Same contract as select, but Key is bound as the only parameter while Master is concatenated
	 * in as the column name.
	 */
	public ResultSet Search(String Table, String Master, String Key)
	{
		if( conn != null )
		{
		
			String sql = "SELECT * FROM " + Table + " WHERE " + Master + " = ? ";
			
			try {
				PreparedStatement query = (PreparedStatement)conn.prepareStatement(sql);
				query.setString(1, Key);
				return query.executeQuery();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	public void Insert( String Table , String column[] , String cell[] )
	{
		String sql = "";
		// Expects at least one column and as many cells as columns; e.g. columns {User, ItemID}
		// give "INSERT INTO t ( User , ItemID ) VALUES (  ? , ? )".
		int ColumnSize = column.length;
		int CellSize   = cell.length;
		
		sql += "INSERT INTO " + Table + " (";
		
		for( int x=0;x<=ColumnSize-1;x++)
		{
			if( x == ColumnSize-1 )
			{
				sql += " " + column[x] + " )";
			}
			else
			{
				sql += " " + column[x] + " ,";
			}
		}
		
		sql += " VALUES ( ";
		
		// values are bound as parameters below
		for( int x=0;x<=CellSize-1;x++)
		{
			if( x == CellSize-1 )
			{
				sql += " ? )";
			}
			else
			{
				sql += " ? ,";
			}
		}
		
		if( conn != null )
		{
			try {
				PreparedStatement query = (PreparedStatement)conn.prepareStatement(sql);
				// JDBC parameters are 1-based, so cell[x] binds to position x + 1; errors are
				// printed and not returned.
				for( int x=0;x<=CellSize-1;x++)
				{
					query.setString(x + 1, cell[x]);
				}
				query.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the same INSERT as Insert, but only a cell that is exactly "?" stays a placeholder
	 * for the caller to bind; every other cell is inlined as a quoted, escaped literal. Returns
	 * the prepared but unexecuted statement, or null without a connection or on a prepare failure.
	 */
	public PreparedStatement HashInsert( String Table , String column[] , String cell[] )
	{
		@SuppressWarnings("deprecation")
		PreparedStatement query = null;
		String sql = "";
		int ColumnSize = column.length;
		int CellSize   = cell.length;
		
		sql += "INSERT INTO " + Table + " (";
		
		for( int x=0;x<=ColumnSize-1;x++)
		{
			if( x == ColumnSize-1 )
			{
				sql += " " + column[x] + " )";
			}
			else
			{
				sql += " " + column[x] + " ,";
			}
		}
		
		sql += " VALUES ( ";
		
		for( int x=0;x<=CellSize-1;x++)
		{
			if( x == CellSize-1 )
			{
				if( cell[x].equals("?") )
				{
					sql += " " + cell[x] + " )";
				}
				else
				{
					sql += " '" + escapeLiteral(cell[x]) + "' )";
				}
			}
			else
			{
				if( cell[x].equals("?") )
				{
					sql += " " + cell[x] + " ,";
				}
				else
				{
					sql += " '" + escapeLiteral(cell[x]) + "' ,";
				}
			}
		}
		
		if( conn != null )
		{
			try {
				query = (PreparedStatement)conn.prepareStatement(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return query;
	}
	
	private static String escapeLiteral(String value)
	{
		// Doubles backslashes and single quotes so a value stays inside its quotes, e.g. O'Neil
		// becomes O''Neil.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	public void Delete( String Table , String Master , String key)
	{
		if( conn != null )
		{
			String sql = "DELETE FROM " + Table + " WHERE " + Master + " = ? ";
					
			try {
				PreparedStatement query = (PreparedStatement)conn.prepareStatement(sql);
				query.setString(1, key);
				query.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void Update( String Table , String Field , String Update , String Master , String identification )
	{
		if( conn != null )
		{
			// Sets one column to Update on all rows whose Master column equals identification,
			// both bound as strings.
			String sql = "UPDATE " + Table + " SET " + Field + " = ? WHERE " + Master + " = ? ";
			
			try {
				PreparedStatement query = (PreparedStatement)conn.prepareStatement(sql);
				query.setString(1, Update);
				query.setString(2, identification);
				query.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public String getDbHost() {
		return dbHost;
	}

	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}

	public String getDbPort() {
		return dbPort;
	}

	public void setDbPort(String dbPort) {
		this.dbPort = dbPort;
	}

	public String getDbUser() {
		return dbUser;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	public String getDbPass() {
		return dbPass;
	}

	public void setDbPass(String dbPass) {
		this.dbPass = dbPass;
	}

	public String getDbDatabase() {
		return dbDatabase;
	}

	public void setDbDatabase(String dbDatabase) {
		this.dbDatabase = dbDatabase;
	}

}
