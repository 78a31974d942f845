/*
 * Checks ConnexionMySQL's shared connection end to end. getCN opens it with auto-commit off, and
 * valider and annuler act on it without taking it as an argument. After seDeconnecter the very
 * Connection returned is closed and valider reports false. BaseAd writes through that connection
 * and counts committed rows from outside it.
 */
package fr.pb.connexion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConnexionMySQLTest {
    /**
     * Runs even when an assertion fails, so the committed row never carries over and the next
     * run's count starts from zero.
     */
    @AfterEach
    void nettoyer() throws Exception {
        BaseAd.supprimer("ValideeMySQL", "AnnuleeMySQL");
    }

    @Test
    void connexionPartageeValiderAnnulerSeDeconnecter() throws Exception {
        Connection lcnx = ConnexionMySQL.getCN("localhost", "3306", "root", "", "ad");
        assertFalse(lcnx.getAutoCommit());
        BaseAd.inserer(lcnx, "ValideeMySQL");
        assertTrue(ConnexionMySQL.valider());
        BaseAd.inserer(lcnx, "AnnuleeMySQL");
        assertTrue(ConnexionMySQL.annuler());
        assertEquals(1, BaseAd.compter("ValideeMySQL"));
        assertEquals(0, BaseAd.compter("AnnuleeMySQL"));
        assertTrue(ConnexionMySQL.seDeconnecter());
        assertTrue(lcnx.isClosed());
        assertFalse(ConnexionMySQL.valider());
        // A wrong password is expected to give null rather than an exception.
        assertNull(ConnexionMySQL.getCN("localhost", "3306", "root", "faux", "ad"));
    }
}
