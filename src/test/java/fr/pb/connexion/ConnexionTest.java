/*
 * Tests Connexion's static helpers, which take the connection as an argument. They open a
 * connection from a properties file, from server, port and base, or from a jdbc:odbc: DSN. Each is
 * expected to give a connection with auto-commit off, or null on failure. The helpers then commit,
 * roll back and close that connection, checked from outside through BaseAd.
 */
package fr.pb.connexion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConnexionTest {
    @AfterEach
    void nettoyer() throws Exception {
        BaseAd.supprimer("Validee", "Annulee");
    }

    @Test
    void seConnecterDepuisLeFichierDeProprietes() throws Exception {
        try (Connection lcnx = Connexion.seConnecter("ad.properties")) {
            assertFalse(lcnx.isClosed());
            assertFalse(lcnx.getAutoCommit());
        }
        // A missing properties file is expected to yield null, not an exception.
        assertNull(Connexion.seConnecter("absent.properties"));
    }

    @Test
    void seConnecterParServeurPortBase() throws Exception {
        try (Connection lcnx = Connexion.seConnecter("localhost", "3306", "ad", "root", "")) {
            assertFalse(lcnx.getAutoCommit());
        }
        assertNull(Connexion.seConnecter("localhost", "3306", "ad", "root", "faux"));
    }

    @Test
    void validerAnnulerSeDeconnecter() throws Exception {
        Connection lcnx = Connexion.seConnecter("ad.properties");
        BaseAd.inserer(lcnx, "Validee");
        assertTrue(Connexion.valider(lcnx));
        BaseAd.inserer(lcnx, "Annulee");
        assertTrue(Connexion.annuler(lcnx));
        // One Validee row and no Annulee row seen from an outside connection prove that the first
        // insert was committed and the second rolled back.
        assertEquals(1, BaseAd.compter("Validee"));
        assertEquals(0, BaseAd.compter("Annulee"));
        assertTrue(Connexion.seDeconnecter(lcnx));
        assertTrue(lcnx.isClosed());
        // valider on a closed connection is expected to return false instead of throwing.
        assertFalse(Connexion.valider(lcnx));
    }

    @Test
    void seConnecterODBCParLePontDeSubstitution() throws Exception {
        // Loading the class runs its static block, which registers the substitute driver with
        // DriverManager so that jdbc:odbc: URLs find a driver.
        Class.forName("odbc.PiloteODBC");
        try (Connection lcnx = Connexion.seConnecterODBC("ad", "root", "")) {
            // Column 2 being named rubrique shows that the query reached the ad database's
            // rubrique table through the DSN.
            assertEquals("rubrique",
                    lcnx.prepareStatement("SELECT * FROM rubrique").executeQuery().getMetaData().getColumnName(2));
        }
        // An unknown DSN makes the driver throw a SQLException, and seConnecterODBC is expected to
        // turn that into null.
        assertNull(Connexion.seConnecterODBC("inconnu", "root", ""));
    }
}
