/*
 * Stand-in for the JDBC-ODBC bridge, which no registry serves: it is not part of the library and
 * is built with the tests only. It accepts the jdbc:odbc:<DSN> URLs of Connexion.seConnecterODBC,
 * looks the DSN up in stubs/dsn.properties (read from the project's root) and opens the JDBC URL
 * found there through the MySQL driver. A caller registers it with
 * Class.forName("odbc.PiloteODBC").
 */
package odbc;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Pilote JDBC de substitution pour les URL jdbc:odbc:.
 */
public class PiloteODBC implements Driver {
    private static final String PREFIXE = "jdbc:odbc:";
    private static final String FICHIER_DSN = "stubs/dsn.properties";

    static {
        try {
            DriverManager.registerDriver(new PiloteODBC());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String asURL, Properties aInfo) throws SQLException {
        if (!acceptsURL(asURL)) {
            return null;
        }
        String lsDSN = asURL.substring(PREFIXE.length());
        Properties lsources = new Properties();
        try (FileInputStream in = new FileInputStream(FICHIER_DSN)) {
            lsources.load(in);
        } catch (IOException e) {
            throw new SQLException("Fichier DSN illisible : " + e.getMessage(), e);
        }
        String lsURL = lsources.getProperty(lsDSN);
        if (lsURL == null) {
            throw new SQLException("DSN inconnu : " + lsDSN);
        }
        // The connection comes from whichever registered driver accepts the URL mapped to the DSN,
        // not from an ODBC data source as with the bridge this class imitates.
        return DriverManager.getConnection(lsURL, aInfo);
    }

    @Override
    public boolean acceptsURL(String asURL) {
        return asURL != null && asURL.startsWith(PREFIXE);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String asURL, Properties aInfo) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
